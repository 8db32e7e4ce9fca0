/*
 * Takes the same three values as ValidateParentalControlRequest, passes them straight to it, and
 * adds no state.
 */
package com.lorvorio.hbo.bean.request;

public class UpdateParentalControlRequest extends ValidateParentalControlRequest {

    public UpdateParentalControlRequest(String sessionToken, String channelPartnerID, String pin) {
        super(sessionToken, channelPartnerID, pin);
    }
}
