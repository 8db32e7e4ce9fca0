package com.lorvorio.hbo.model;

import android.text.TextUtils;

import com.lorvorio.hbo.bean.response.ParentalControlResp;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.common.MyApplication;

import app.geog.GeogModel;
import app.verify.AppSession;
import app.verify.SharedPrefs;
import app.verify.VerifyLoginOrPinUtils;
import io.reactivex.Observable;

/**
 * The signed-in user: session, parental control and country.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();
    /** The rating of the content downloaded last. */
    public String parentalRating;

    public static UserManager getInstance() {
        return instance;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(AppSession.getToken());
    }

    /**
     * Whether parental control applies: a signed-in account whose parental-control record was stored at sign-in
     * (with or without a PIN set).
     */
    public static boolean isParentalControlEnabled() {
        try {
            return isLoggedIn() && SharedPrefs.readObject(MyApplication.getContext(), "parental_control") instanceof ParentalControlResp;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the profile gives a date of birth, so that the age limit of content applies to it.
     */
    public static boolean hasYearLimit(ProfileResp profile) {
        return profile.getContactMessage() != null && !TextUtils.isEmpty(profile.getContactMessage().getDateOfBirth());
    }

    /**
     * The account's country (three letters), or "" without a stored profile.
     */
    public String getCountry() {
        ProfileResp profile = VerifyLoginOrPinUtils.getCachedProfile();
        return profile == null ? "" : profile.getCountryLong();
    }

    public Observable<String> getTokenObservable() {
        return GeogModel.getInstance().getSessionToken();
    }
}
