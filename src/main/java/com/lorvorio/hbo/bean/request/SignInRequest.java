/*
 * Holds the user name and password given at construction; both are final and have no getters.
 */
package com.lorvorio.hbo.bean.request;

public class SignInRequest {
    private final String contactUserName;
    private final String contactPassword;

    public SignInRequest(String contactUserName, String contactPassword) {
        this.contactUserName = contactUserName;
        this.contactPassword = contactPassword;
    }
}
