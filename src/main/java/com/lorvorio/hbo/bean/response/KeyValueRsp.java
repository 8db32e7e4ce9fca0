package com.lorvorio.hbo.bean.response;

/**
 * One system configuration entry.
 */
public class KeyValueRsp {
    private String value;

    public String getValue() {
        return value;
    }
}
