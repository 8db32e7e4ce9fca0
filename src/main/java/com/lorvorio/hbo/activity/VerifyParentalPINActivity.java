/*
 * Fills in the PIN screen's three hooks: its title, the request that checks the PIN, and the
 * result code for success. validate is public and static, so it can be called without this screen.
 */
package com.lorvorio.hbo.activity;

import com.lorvorio.hbo.bean.request.ValidateParentalControlRequest;
import com.lorvorio.hbo.bean.response.ValidateParentalControlResponse;

import api.GeogApi;
import app.verify.AppSession;
import io.reactivex.Observable;
import sg.hbo.hbogo.R;

/**
 * Asks for the account's parental PIN; the right PIN gives the caller 11003.
 */
public class VerifyParentalPINActivity extends PinActivity {

    @Override
    protected int getTitleText() {
        return R.string.enter_parental_pin;
    }

    @Override
    protected Observable<? extends ValidateParentalControlResponse> send(String pin) {
        return validate(pin);
    }

    /**
     * Checks the PIN against the signed-in account's.
     */
    public static Observable<ValidateParentalControlResponse> validate(String pin) {
        // The token and channel come from the stored session; when signed out, both are empty
        // strings.
        return GeogApi.getService().validateParentalControl(new ValidateParentalControlRequest(AppSession.getToken(),
                AppSession.getChannelPartnerId(), pin));
    }

    @Override
    protected int getAcceptedResult() {
        return 11003;
    }
}
