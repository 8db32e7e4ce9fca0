package com.lorvorio.hbo.bean.response;

/**
 * A language code and its display name.
 */
public class LanguageMapBean {
    private String code;
    private String lang;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLang() {
        return lang;
    }
}
