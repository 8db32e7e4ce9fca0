/*
 * Holds the details for creating an account: user name and password, first name, email, country,
 * language, device details and the alert-email choice. An instance can be built empty and filled
 * through setters, or filled in one step by the constructor, which also turns the alert choice
 * from a boolean into text.
 */
package com.lorvorio.hbo.bean.request;

import java.io.Serializable;

public class SignUpRequest implements Serializable {
    private String alertNotificationEmail;
    private String country;
    private String customerPassword;
    private String customerUsername;
    private DeviceDetailsBean deviceDetails;
    private String email;
    private String firstName;
    private String lang;
    /**
     * Set to "Android" for every instance; no method here reads or changes it.
     */
    private String appType = "Android";

    public SignUpRequest() {
    }

    /**
     * Sets every field except appType, which keeps its initial value.
     */
    public SignUpRequest(String customerPassword, String customerUsername, String firstName, String email, String country, String lang, DeviceDetailsBean deviceDetailsBean, boolean alertNotificationEmail) {
        this.customerPassword = customerPassword;
        this.customerUsername = customerUsername;
        this.firstName = firstName;
        this.email = email;
        this.country = country;
        this.deviceDetails = deviceDetailsBean;
        this.lang = lang;
        // Stored as the text "true" or "false" rather than as a boolean, so
        // getAlertNotificationEmail returns a String. setAlertNotificationEmail stores whatever
        // string it is given, without this conversion.
        this.alertNotificationEmail = alertNotificationEmail ? "true" : "false";
    }

    public String getAlertNotificationEmail() {
        return this.alertNotificationEmail;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCustomerPassword() {
        return this.customerPassword;
    }

    public String getCustomerUsername() {
        return this.customerUsername;
    }

    public DeviceDetailsBean getDeviceDetails() {
        return this.deviceDetails;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLang() {
        return this.lang;
    }

    public void setAlertNotificationEmail(String alertNotificationEmail) {
        this.alertNotificationEmail = alertNotificationEmail;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustomerPassword(String customerPassword) {
        this.customerPassword = customerPassword;
    }

    public void setCustomerUsername(String customerUsername) {
        this.customerUsername = customerUsername;
    }

    public void setDeviceDetails(DeviceDetailsBean deviceDetailsBean) {
        this.deviceDetails = deviceDetailsBean;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
