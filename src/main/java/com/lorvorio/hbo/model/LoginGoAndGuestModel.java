package com.lorvorio.hbo.model;

import com.lorvorio.hbo.bean.request.ProfileRequest;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.utils.LanguageUtils;

import api.GeogApi;
import io.reactivex.Observable;

public class LoginGoAndGuestModel {

    /**
     * @param guest whether the session is a guest's (the profile is asked the same way)
     */
    public Observable<ProfileResp> getProfile(ProfileRequest request, boolean guest) {
        return GeogApi.getService().getProfile(request.getSessionToken(), request.getChannelPartnerID(), LanguageUtils.getLanguage());
    }
}
