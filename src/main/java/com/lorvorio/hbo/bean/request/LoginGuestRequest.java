/*
 * Holds the user name, password, device details and language for a guest login request, with a
 * plain getter and setter for each of these four fields.
 */
package com.lorvorio.hbo.bean.request;

import java.io.Serializable;

public class LoginGuestRequest implements Serializable {
    /**
     * Starts as "Android" in every instance; no method in this class reads or changes it.
     */
    private String appType = "Android";
    private String contactPassword;
    private String contactUserName;
    private DeviceDetailsBean deviceDetails;
    private String lang;

    public String getContactPassword() {
        return contactPassword;
    }

    public String getContactUserName() {
        return contactUserName;
    }

    public DeviceDetailsBean getDeviceDetails() {
        return deviceDetails;
    }

    public String getLang() {
        return lang;
    }

    public void setContactPassword(String contactPassword) {
        this.contactPassword = contactPassword;
    }

    public void setContactUserName(String contactUserName) {
        this.contactUserName = contactUserName;
    }

    public void setDeviceDetails(DeviceDetailsBean deviceDetailsBean) {
        deviceDetails = deviceDetailsBean;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
