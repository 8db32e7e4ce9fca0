package com.lorvorio.hbo.bean;

/**
 * An audio language a download can be made in, and its URL.
 */
public class DownloadAudioSelectorBean {
    private String language;
    private String url;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
