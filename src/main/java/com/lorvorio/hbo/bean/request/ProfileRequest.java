/*
 * Mutable pair of channel partner ID and session token, each with its own getter and setter. Both
 * stay null until they are set.
 */
package com.lorvorio.hbo.bean.request;

public class ProfileRequest {
    private String channelPartnerID;
    private String sessionToken;

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
