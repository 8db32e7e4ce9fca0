package com.lorvorio.hbo.bean.request;

/**
 * Asks for the PIN reset mail of the session's account.
 */
public class Email {
    private final String sessionToken;

    public Email(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
