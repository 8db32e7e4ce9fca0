package com.lorvorio.hbo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvorio.hbo.common.BaseActivity;

import app.geog.GeogModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import sg.hbo.hbogo.R;

/**
 * Fetches the territory and the system configuration, then goes on to the tabs. Without a network it goes on
 * at once, so downloads stay reachable.
 */
public class SplashActivity extends BaseActivity {
    private Disposable configuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        GeogModel geogModel = GeogModel.getInstance();
        configuration = Observable.zip(geogModel.getTerritoryObservable(), geogModel.fetchCreditCardCountries(),
                geogModel.fetchSignInForFreeContent(), (territory, creditCardCountries, signIn) -> territory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(territory -> goToMain(), error -> goToMain());
    }

    @Override
    protected void onDestroy() {
        configuration.dispose();
        super.onDestroy();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
