/*
 * Serializable holder read only through getters, with no setters. Each list getter returns the
 * stored list itself, so a caller's change alters this object, and any field left unset stays
 * null.
 */
package com.lorvorio.hbo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A content's title, cast, directors and awards in one language.
 */
public class TitleInformationsBean implements Serializable {
    private String lang;
    private String name;
    private List<String> characterCasts;
    private List<DirectorBean> directors;
    private List<String> awards;

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public List<String> getCharacterCasts() {
        return characterCasts;
    }

    public List<DirectorBean> getDirectors() {
        return directors;
    }

    public List<String> getAwards() {
        return awards;
    }
}
