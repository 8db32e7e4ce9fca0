/*
 * Holds a named entry with a list of strings and a list of localized names, and picks a display
 * title for the current app language by preferring a matching localization over the base name.
 */
package com.lorvorio.hbo.bean.response;

import com.lorvorio.hbo.utils.LanguageUtils;

import java.io.Serializable;
import java.util.List;

public class SearchDefinedBean implements Serializable {

    private String _id;
    private String name;
    private String status;
    private String type;
    private List<String> list;
    private String createdAt;
    private List<LocalizationsBean> localizations;

    public String get_id() {
        return _id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /**
     * Always the base name, whatever the language, unlike getTitle.
     */
    public String getGtmTitle() {
      return  getName();
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Uses the base name for en. For any other language it returns the name of the first
     * localization whose locale equals the language exactly, or the base name if none matches or
     * the list is null or empty. For example, with language th and localizations zh then th, the
     * name of the th entry is returned.
     */
    public String getTitle() {
        String language = LanguageUtils.getLanguage();
        // The language string is used as the receiver of equals, so LanguageUtils.getLanguage must
        // not return null here.
        if(language.equals("en")){
            return getName();
        }
        List<LocalizationsBean> local = getLocalizations();
        if(local != null && local.size()>0){
            for(LocalizationsBean item : local){
                if(item.getLocale().equals(language)){
                    return item.getName();
                }
            }
        }
        return getName();
    }
}
