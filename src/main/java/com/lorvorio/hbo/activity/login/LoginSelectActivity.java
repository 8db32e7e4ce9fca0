/*
 * Sends the typed username and password, then chains the follow-up requests on the IO scheduler.
 * The returned session's token and channel are stored, the parental control is fetched and stored,
 * and then the profile is fetched and serialized into settings. A single observer finishes with
 * the sign-in result on success or shows the error text, and it is disposed when the activity is
 * destroyed.
 */
package com.lorvorio.hbo.activity.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvorio.hbo.bean.request.ProfileRequest;
import com.lorvorio.hbo.bean.request.SignInRequest;
import com.lorvorio.hbo.bean.response.ParentalControlResp;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.common.BaseActivity;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.model.LoginGoAndGuestModel;
import com.lorvorio.hbo.utils.ErrorMessageUtils;
import com.lorvorio.hbo.utils.LanguageUtils;

import api.GeogApi;
import app.geog.GeogModel;
import app.verify.SharedPrefs;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import sg.hbo.hbogo.R;

/**
 * Signs in; the session, the account's profile and its parental control are stored, and the caller gets 12001.
 */
public class LoginSelectActivity extends BaseActivity {
    public static final int RESULT_SIGNED_IN = 12001;
    /**
     * Kept as a field so onDestroy can dispose it.
     */
    private final DefaultObserver<ProfileResp> signIn = new DefaultObserver<ProfileResp>() {
        @Override
        public void onSuccess(ProfileResp profile) {
            setResult(RESULT_SIGNED_IN);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            ((TextView) findViewById(R.id.tv_error)).setText(ErrorMessageUtils.getMessage(e));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> signIn(
                ((EditText) findViewById(R.id.et_username)).getText().toString(),
                ((EditText) findViewById(R.id.et_password)).getText().toString()));
    }

    private void signIn(String userName, String password) {
        // Every step up to the observer, the settings writes included, runs on the IO scheduler.
        // An IOException from saveObject reaches the observer's onError.
        GeogApi.getService().login(new SignInRequest(userName, password))
                .flatMap(session -> {
                    // Stored under the keys AppSession reads, before any later step can fail, so a
                    // failed profile fetch still leaves the session saved.
                    SharedPrefs.put(MyApplication.getContext(), "session_token", session.getSessionToken());
                    SharedPrefs.put(MyApplication.getContext(), "HBO_Asia", session.getChannelPartnerID());
                    ProfileRequest request = new ProfileRequest();
                    request.setSessionToken(session.getSessionToken());
                    request.setChannelPartnerID(session.getChannelPartnerID());
                    // The profile is requested only after the parental control has been fetched
                    // and stored. If that fetch fails, the error goes to onError and no profile is
                    // saved.
                    return storeParentalControl(session.getSessionToken(), session.getChannelPartnerID())
                            .flatMap(parentalControl -> new LoginGoAndGuestModel().getProfile(request, false));
                })
                .doOnNext(profile -> SharedPrefs.saveObject(MyApplication.getContext(), "profile", profile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signIn);
    }

    /**
     * Fetches the account's parental control and stores it, where the PIN checks read it.
     */
    public static Observable<ParentalControlResp> storeParentalControl(String sessionToken, String channelPartnerId) {
        // Each answer overwrites the object under "parental_control" before it is passed on, so a
        // caller chaining after it finds the settings already updated. It uses GeogModel's
        // territory and the current language.
        return GeogApi.getService().getParentalControl(sessionToken, channelPartnerId,
                GeogModel.getInstance().getTerritory(), LanguageUtils.getLanguage())
                .doOnNext(parentalControl -> SharedPrefs.saveObject(MyApplication.getContext(), "parental_control", parentalControl));
    }

    @Override
    protected void onDestroy() {
        signIn.dispose();
        super.onDestroy();
    }
}
