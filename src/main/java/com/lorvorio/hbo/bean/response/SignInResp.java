package com.lorvorio.hbo.bean.response;

/**
 * A sign-in's session and the channel the account came through.
 */
public class SignInResp {
    private String sessionToken;
    private String channelPartnerID;

    public String getSessionToken() {
        return sessionToken;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }
}
