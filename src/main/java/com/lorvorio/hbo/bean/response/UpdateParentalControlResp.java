/*
 * Adds nothing of its own; isAccepted and getMessage come from ValidateParentalControlResponse.
 */
package com.lorvorio.hbo.bean.response;

public class UpdateParentalControlResp extends ValidateParentalControlResponse {
}
