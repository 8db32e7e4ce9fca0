package com.lorvorio.hbo.bean.request;

/**
 * A parental control PIN to check, or to set (UpdateParentalControlRequest), for the session's account.
 */
public class ValidateParentalControlRequest {
    private final String sessionToken;
    private final String channelPartnerID;
    private final String pin;

    public ValidateParentalControlRequest(String sessionToken, String channelPartnerID, String pin) {
        this.sessionToken = sessionToken;
        this.channelPartnerID = channelPartnerID;
        this.pin = pin;
    }
}
