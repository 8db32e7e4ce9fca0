package com.lorvorio.hbo.bean.response;

import java.io.Serializable;

/**
 * A name in one locale ("en", "zh", ...).
 */
public class LocalizationsBean implements Serializable {
    private String locale;
    private String name;

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }
}
