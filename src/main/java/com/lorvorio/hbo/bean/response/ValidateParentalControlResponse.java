package com.lorvorio.hbo.bean.response;

/**
 * The answer to a PIN check or change: responseCode "1" when it was accepted, else a message.
 */
public class ValidateParentalControlResponse {
    private String responseCode;
    private String message;

    public boolean isAccepted() {
        return "1".equals(responseCode);
    }

    public String getMessage() {
        return message;
    }
}
