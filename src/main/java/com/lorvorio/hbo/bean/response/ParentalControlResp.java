package com.lorvorio.hbo.bean.response;

import java.io.Serializable;

/**
 * The account's parental control: whether it is on ("true") and the level content may have to play without a PIN.
 */
public class ParentalControlResp implements Serializable {
    private String responseCode;
    private String parentalControl;
    private String parentalControlLevel;
    private String message;

    public String getResponseCode() {
        return responseCode;
    }

    public String getParentalControl() {
        return parentalControl;
    }

    public String getParentalControlLevel() {
        return parentalControlLevel;
    }

    public String getMessage() {
        return message;
    }
}
