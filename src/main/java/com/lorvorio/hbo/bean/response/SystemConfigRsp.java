package com.lorvorio.hbo.bean.response;

/**
 * The system configuration entries the app reads: the territories that pay by credit card (comma-separated) and
 * whether free content needs a sign-in ("true" or "false").
 */
public class SystemConfigRsp {
    private String creditcardCountries;
    private String signinforfreecontent;

    public String getCreditcardCountries() {
        return creditcardCountries;
    }

    public void setCreditcardCountries(String creditcardCountries) {
        this.creditcardCountries = creditcardCountries;
    }

    public String getSigninforfreecontent() {
        return signinforfreecontent;
    }

    public void setSigninforfreecontent(String signinforfreecontent) {
        this.signinforfreecontent = signinforfreecontent;
    }
}
