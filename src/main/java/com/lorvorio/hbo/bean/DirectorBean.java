/*
 * Serializable holder of one director's name, read through getName.
 */
package com.lorvorio.hbo.bean;

import java.io.Serializable;

public class DirectorBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
