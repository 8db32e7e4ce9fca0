/*
 * Holds descriptive metadata for one title as deserialized from a response: names, summaries,
 * dates, genres, rating, audio availability and a list of per-language title informations. Two
 * lookups choose an entry from that list. getDefaultTitleInfo returns the "ENG" entry or null, and
 * getTitleInformation prefers the app's language code and otherwise takes the first entry.
 * getProductionDateYear derives a year string from productionDate.
 */
package com.lorvorio.hbo.bean;

import android.text.TextUtils;

import com.lorvorio.hbo.utils.LanguageUtils;

import java.io.Serializable;
import java.util.List;

public class MetadataBean implements Serializable {

    /**
     * A fixed serialization version id. Changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = 726352454242L;
    private String description;
    private String productionDate;
    private String summary;
    private String name;
    private String duration;
    private String genre;
    private String _id;
    private String rating;
    private int advisoryTheme;
    private String jpgName;
    private String lang;
    private List<AudioAvailBean> audioAvail;
    private List<String> categories;
    private List<TitleInformationsBean> titleInformations;
    private String releaseDate;
    private String genreSecondary;

    public int getAdvisoryTheme() {
        return advisoryTheme;
    }

    public List<AudioAvailBean> getAudioAvail() {
        return audioAvail;
    }

    public List<String> getCategories() {
        return categories;
    }

    /**
     * Returns the first entry whose lang is exactly "ENG" (case-sensitive), or null if there is
     * none, so callers get null rather than a fallback entry.
     */
    public TitleInformationsBean getDefaultTitleInfo() {
        List<TitleInformationsBean> titleInformationsBeans = getTitleInformations();
        for (TitleInformationsBean bean : titleInformationsBeans) {
            if (bean.getLang().equals("ENG")) {
                return bean;
            }
        }
        return null;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public String getGenreSecondary() {
        return genreSecondary;
    }

    public String getJpgName() {
        return jpgName;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getProductionDate() {
        return productionDate;
    }

    /**
     * Returns the text before the first dash of productionDate; for example, "2019-05-01" gives
     * "2019". A null or empty value, or one without a dash, gives "".
     */
    public String getProductionDateYear() {
        //获取年份
        if (!TextUtils.isEmpty(productionDate) && productionDate.contains("-")) {
            String[] split = productionDate.split("-");
            // Guards values made only of dashes, such as "--". String.split drops trailing empty
            // strings and so returns an empty array, and this check returns "" instead of indexing
            // into it.
            if (split.length > 0) {
                return split[0];
            }
        }
        return "";
    }

    public String getRating() {
        return rating;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the first entry whose lang equals LanguageUtils.getLanguageCode(). When none
     * matches, it returns the first entry whatever its language. The list therefore needs at least
     * one entry, or get(0) throws IndexOutOfBoundsException.
     */
    public TitleInformationsBean getTitleInformation() {
        String oldLanToApp = LanguageUtils.getLanguageCode();
        List<TitleInformationsBean> titleInformationsBeans = getTitleInformations();
        for (TitleInformationsBean bean : titleInformationsBeans) {
            // An exact, case-sensitive comparison, so the code from LanguageUtils must be in the
            // same form as the stored lang values. The first match wins even if later entries
            // share that lang.
            if (bean.getLang().equals(oldLanToApp)) {
                return bean;
            }
        }
        return titleInformationsBeans.get(0);
    }

    public List<TitleInformationsBean> getTitleInformations() {
        return titleInformations;
    }

    public String get_id() {
        return _id;
    }

    public void setAdvisoryTheme(int advisoryTheme) {
        this.advisoryTheme = advisoryTheme;
    }

    public void setAudioAvail(List<AudioAvailBean> audioAvail) {
        this.audioAvail = audioAvail;
    }

    public void setCategories(List<String> categoriesgenre) {
        this.categories = categoriesgenre;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGenreSecondary(String genreSecondary) {
        this.genreSecondary = genreSecondary;
    }

    public void setJpgName(String jpgName) {
        this.jpgName = jpgName;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitleInformations(List<TitleInformationsBean> titleInformations) {
        this.titleInformations = titleInformations;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * One audio stream offered for the title: its stream value, its language, an id, and whether
     * it is the default audio. It implements Serializable because, as an element of audioAvail, it
     * is written out along with the enclosing MetadataBean.
     */
    public static class AudioAvailBean implements Serializable {

        /**
         * A fixed serialization version id for this nested type, kept separately from the outer
         * class's id.
         */
        private static final long serialVersionUID = 54712380571245712L;
        private String stream;
        private String lang;
        private boolean defaultAudio;
        private String _id;

        public String getLang() {
            return lang;
        }

        public String getStream() {
            return stream;
        }

        public String get_id() {
            return _id;
        }

        public boolean isDefaultAudio() {
            return defaultAudio;
        }

        public void setDefaultAudio(boolean defaultAudio) {
            this.defaultAudio = defaultAudio;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

}
