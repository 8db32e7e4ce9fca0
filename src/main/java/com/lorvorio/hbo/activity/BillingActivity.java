package com.lorvorio.hbo.activity;

import com.lorvorio.hbo.activity.login.LoginSelectActivity;
import com.lorvorio.hbo.bean.request.UpdateParentalControlRequest;
import com.lorvorio.hbo.bean.response.ValidateParentalControlResponse;

import api.GeogApi;
import app.verify.AppSession;
import io.reactivex.Observable;
import sg.hbo.hbogo.R;

/**
 * Sets the account's parental control PIN (its callers ask with "account_operate_type" "type_create_pin"); the
 * caller gets 12202, once the account's parental control is stored again as the sign-in stores it.
 */
public class BillingActivity extends PinActivity {

    @Override
    protected int getTitleText() {
        return R.string.set_parental_control_pin;
    }

    @Override
    protected Observable<? extends ValidateParentalControlResponse> send(String pin) {
        return GeogApi.getService().updateParentalControl(new UpdateParentalControlRequest(AppSession.getToken(),
                AppSession.getChannelPartnerId(), pin))
                .flatMap(response -> !response.isAccepted() ? Observable.just(response)
                        : LoginSelectActivity.storeParentalControl(AppSession.getToken(), AppSession.getChannelPartnerId())
                        .map(parentalControl -> response));
    }

    @Override
    protected int getAcceptedResult() {
        return 12202;
    }
}
