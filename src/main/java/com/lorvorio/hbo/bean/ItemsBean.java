/*
 * Models one collection entry as deserialized from a response, with ids, timestamps, territory,
 * nested collections and a list of per-locale names. Besides plain accessors, two methods derive a
 * display name from the localizations list. getGtmTitle looks only for the English entry, while
 * getTitle prefers the app's current language from LanguageUtils and then falls back to the first
 * entry and English. Both iterate the list directly, so it must be set before either is called.
 */
package com.lorvorio.hbo.bean;

import android.text.TextUtils;

import com.lorvorio.hbo.bean.response.CollectionsBean;
import com.lorvorio.hbo.bean.response.LocalizationsBean;
import com.lorvorio.hbo.utils.LanguageUtils;

import java.io.Serializable;
import java.util.List;

public class ItemsBean implements Serializable {

    private String batchId;
    private String batchName;
    private String content_id;
    private String territory;
    private String availableFrom;
    private CollectionsBean collections;
    private boolean mainDisplay;
    private String _id;
    private String type;
    private String createdAt;
    private String updatedAt;
    private int __v;
    private List<String> items;
    private List<LocalizationsBean> localizations;
    private List<?> images;

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public CollectionsBean getCollections() {
        return collections;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns the name of the first localization whose locale is "en", ignoring case, or "" if
     * none matches; an empty list also gives "". Unlike the English check in getTitle, this
     * comparison is case-insensitive.
     */
    public String getGtmTitle() {
        List<LocalizationsBean> localizations = getLocalizations();
        for (LocalizationsBean localizationsBean : localizations) {
            if ("en".equalsIgnoreCase(localizationsBean.getLocale())) {
                return localizationsBean.getName();
            }
        }
        return "";
    }

    public List<?> getImages() {
        return images;
    }

    public List<String> getItems() {
        return items;
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    public String getTerritory() {
        return territory;
    }

    /**
     * Picks the name in three steps: take the first entry's name, replace it with the name of any
     * entry whose locale exactly equals LanguageUtils.getLanguage(), and if the result is null or
     * empty use the first "en" entry. Example: with entries [fr:"Le Film", en:"The Film"],
     * language "en" gives "The Film", while language "de" keeps "Le Film" from the first step.
     */
    public String getTitle() {
        String currentLocaleStr = LanguageUtils.getLanguage();

        List<LocalizationsBean> localizationsList = getLocalizations();

        String title = "";
        // An empty list leaves title as "". The English search below then finds nothing, so the
        // result is "".
        if (localizationsList.size() != 0) {
            title = localizationsList.get(0).getName();
        }

        // There is no break here, so if several entries share the current locale, the last one
        // wins. A match with an empty name also overwrites the first-entry default and so triggers
        // the English fallback.
        for (LocalizationsBean localizations : localizationsList) {
            if (localizations.getLocale().equals(currentLocaleStr)) {
                title = localizations.getName();
            }
        }

        // fall back to the English name
        if (TextUtils.isEmpty(title)) {
            // Unlike the loop above, this stops at the first English entry. It compares "en"
            // case-sensitively.
            for (LocalizationsBean localizations : localizationsList) {
                if (localizations.getLocale().equals("en")) {
                    title = localizations.getName();
                    break;
                }
            }
        }

        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public boolean isMainDisplay() {
        return mainDisplay;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setCollections(CollectionsBean collections) {
        this.collections = collections;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }

    public void setMainDisplay(boolean mainDisplay) {
        this.mainDisplay = mainDisplay;
    }


    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
