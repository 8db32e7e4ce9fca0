/*
 * Loads the signed-in account's profile and its Google subscription and hands each to the view.
 * Both requests go through load, which runs the request on the IO scheduler and delivers on the
 * main thread. On failure it shows the error message in the view before DefaultObserver logs it.
 * Token and partner id are read from AppSession when each load starts.
 */
package com.lorvorio.hbo.presenter;

import android.content.Context;

import com.lorvorio.hbo.bean.request.ProfileRequest;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.bean.response.SubscriptionRspBean;
import com.lorvorio.hbo.common.BasePresenter;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.model.LoginGoAndGuestModel;
import com.lorvorio.hbo.utils.ErrorMessageUtils;
import com.lorvorio.hbo.utils.LanguageUtils;
import com.lorvorio.hbo.view.BillingView;

import api.GeogApi;
import app.verify.AppSession;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in account's profile and its subscription (of the Play store).
 */
public class BillingPresenter extends BasePresenter<BillingView> {

    public BillingPresenter(Context context, BillingView view) {
        super(context, view);
    }

    public void loadProfile() {
        ProfileRequest request = new ProfileRequest();
        request.setSessionToken(AppSession.getToken());
        request.setChannelPartnerID(AppSession.getChannelPartnerId());
        // The request carries only the token and partner id that getProfile reads, and guest is
        // passed as false.
        load(new LoginGoAndGuestModel().getProfile(request, false), new DefaultObserver<ProfileResp>() {
            @Override
            public void onSuccess(ProfileResp profile) {
                mView.showProfile(profile);
            }
        });
    }

    public void loadSubscription() {
        load(GeogApi.getService().getSubscription(AppSession.getToken(), AppSession.getChannelPartnerId(), "google",
                LanguageUtils.getLanguage()), new DefaultObserver<SubscriptionRspBean>() {
            @Override
            public void onSuccess(SubscriptionRspBean subscription) {
                mView.showSubscription(subscription);
            }
        });
    }

    private <T> void load(Observable<T> request, DefaultObserver<T> observer) {
        // doOnError sits before subscribe, so on a failure the view shows the message first and
        // then the observer's onError logs it and calls onFinish.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> mView.showError(ErrorMessageUtils.getMessage(e)))
                .subscribe(observer);
    }
}
