/*
 * Models one home-screen collection: its ids, batch, type, territory, timestamps, images, content
 * items, localized names and optional headers. Most members are plain accessors; the last three
 * read the localization lists to build display text. getGtmTitle picks the English name, and
 * getTitle picks the name for the current app language from LanguageUtils, with fallbacks.
 * getShowNames picks, from each header, the name in the current language. The language is read
 * fresh on each call, so the results follow a language change without rebuilding the object.
 */
package com.lorvorio.hbo.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.utils.LanguageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeCollectionResp implements Serializable {
    private int __v;
    private String _id;
    private String batchId;
    private String batchName;
    private CollectionsBean collections;
    private String content_id;
    private String createdAt;
    private List<HeaderBean> header;
    private String image;
    private List<ImageBean> images;
    private List<ContentBean> items;
    private List<LocalizationsBean> localizations;
    private String territory;
    private ThematicrailResp thematicrailResp;
    private String type;
    private String updatedAt;

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public CollectionsBean getCollections() {
        return collections;
    }

    public void setCollections(CollectionsBean collectionsBean) {
        collections = collectionsBean;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<HeaderBean> getHeader() {
        return header;
    }

    public void setHeader(List<HeaderBean> header) {
        this.header = header;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public List<ContentBean> getItems() {
        return items;
    }

    public void setItems(List<ContentBean> items) {
        this.items = items;
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public ThematicrailResp getThematicrailResp() {
        return thematicrailResp;
    }

    public void setThematicrailResp(ThematicrailResp thematicrailResp) {
        this.thematicrailResp = thematicrailResp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getGtmTitle() {
        // Returns the first entry whose locale is "en" in any letter case, or an empty string when
        // none matches.
        for (LocalizationsBean localizationsBean : getLocalizations()) {
            if ("en".equalsIgnoreCase(localizationsBean.getLocale())) {
                return localizationsBean.getName();
            }
        }
        return "";
    }

    // Name in the current language, falling back to the first entry and then to English.
    public String getTitle() {
        // The comparisons below use exact, case-sensitive equals, unlike the case-insensitive
        // check in getGtmTitle.
        String language = LanguageUtils.getLanguage();
        List<LocalizationsBean> localizations = getLocalizations();
        // The first entry's name is the default; an empty list starts from an empty string.
        String name = localizations.size() == 0 ? "" : localizations.get(0).getName();
        // Every entry is checked and each match overwrites name, so if two entries share the
        // current locale, the later one wins. With language "fr" and entries en:"Hits",
        // fr:"Succès", the result is "Succès". With "de", nothing matches and "Hits" from the
        // first entry stays.
        Iterator<LocalizationsBean> it = localizations.iterator();
        while (true) {
            boolean matches = true;
            if (!it.hasNext()) {
                break;
            }
            LocalizationsBean localizationsBean = it.next();
            if (!localizationsBean.getLocale().equals(language)) {
                matches = false;
            }
            if (matches) {
                name = localizationsBean.getName();
            }
        }
        // Reached when nothing matched and the first name is empty, or when the matching entry's
        // own name is empty. The first "en" entry's name is then returned; if there is none, the
        // empty name is returned.
        if (TextUtils.isEmpty(name)) {
            Iterator<LocalizationsBean> enIterator = localizations.iterator();
            while (true) {
                if (!enIterator.hasNext()) {
                    break;
                }
                LocalizationsBean enBean = enIterator.next();
                if (enBean.getLocale().equals("en")) {
                    return enBean.getName();
                }
            }
        }
        return name;
    }

    public ArrayList<String> getShowNames() {
        ArrayList<String> arrayList = new ArrayList<>();
        List<HeaderBean> headers = getHeader();
        if (headers != null) {
            // An empty header list, a null or empty localization list on the first header, or no
            // locale match each give an empty list; a null header list does too.
            if (headers.size() == 0) {
                return arrayList;
            }
            // Only the first header's localizations are searched, to find the position i of the
            // current language.
            List<LocalizationsBean> list = headers.get(0).getLocalizations();
            if (list == null) {
                return arrayList;
            }
            if (list.size() == 0) {
                return arrayList;
            }
            String language = LanguageUtils.getLanguage();
            int i = 0;
            while (true) {
                if (i >= list.size()) {
                    break;
                }
                if (language.equals(list.get(i).getLocale())) {
                    for (int headerIndex = 0; headerIndex < headers.size(); headerIndex++) {
                        // Takes position i from every header, so each header's localizations must
                        // have at least i+1 entries in the same locale order. Example: if the
                        // first header's locales are en, th and the language is th, then i = 1,
                        // and the result holds each header's second name in header order.
                        arrayList.add(headers.get(headerIndex).getLocalizations().get(i).getName());
                    }
                    return arrayList;
                } else {
                    i++;
                }
            }
        }
        return arrayList;
    }
}
