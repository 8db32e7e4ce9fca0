/*
 * Pairs a type with a sub_type as two plain strings; the class is Serializable and applies no
 * checks or defaults to either value.
 */
package com.lorvorio.hbo.bean.response;

import java.io.Serializable;

public class FilterBean implements Serializable {
    private String sub_type;
    private String type;

    public String getSub_type() {
        return sub_type;
    }

    public String getType() {
        return type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
