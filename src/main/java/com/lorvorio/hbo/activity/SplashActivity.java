/*
 * Runs three startup requests together. Once all have answered, it checks the territory's update
 * flags before starting the tabs, and any failure goes straight to the tabs. The update dialog can
 * open the store page, go on to the tabs, or on back close the splash without going on. The
 * subscription is kept so it can be disposed when the activity is destroyed.
 */
package com.lorvorio.hbo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.GeogBean;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.common.BaseActivity;
import com.lorvorio.hbo.dialog.UpdateMessageDialog;
import com.lorvorio.hbo.listener.UpdateActionListener;

import app.geog.GeogModel;
import app.verify.VerifyLoginOrPinUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import sg.hbo.hbogo.R;

/**
 * Fetches the territory and the system configuration, asks about an update the territory answer offers, then goes
 * on to the tabs. Without a network it goes on at once, so downloads stay reachable.
 */
public class SplashActivity extends BaseActivity {
    private Disposable configuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        GeogModel geogModel = GeogModel.getInstance();
        // zip waits for one answer from each request and passes on only the territory; the other
        // two results matter only for having been fetched. The callbacks run on the main thread
        // because they start activities and show a dialog.
        configuration = Observable.zip(geogModel.getTerritoryObservable(), geogModel.fetchCreditCardCountries(),
                geogModel.fetchSignInForFreeContent(), (territory, creditCardCountries, signIn) -> territory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(territory -> checkUpdate(), error -> goToMain());
    }

    /**
     * An update the territory answer offers (forced or optional) is asked about before the tabs.
     */
    private void checkUpdate() {
        GeogBean geog = GeogModel.getInstance().getGeog();
        // The tabs come at once when there is no territory answer, when it offers no update, or
        // when the update id is judged not required.
        if (geog == null || !(geog.isForceUpdate() || geog.isOptionalUpdate())
                || !VerifyLoginOrPinUtils.isUpdateRequired(geog.getUpdateContentId())) {
            goToMain();
            return;
        }
        UpdateMessageDialog dialog = UpdateMessageDialog.newInstance(getString(R.string.update_message), getString(R.string.update),
                getString(R.string.later), geog.isForceUpdate(), new UpdateActionListener() {
                    @Override
                    public void onUpdateClick(String updateBundleId) {
                        // Opens the store listing for the bundle id the dialog passes; this path
                        // does not go on to the tabs.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + updateBundleId)));
                    }

                    @Override
                    public void onCancelClick(ProfileResp profileResp, GeogBean geogBean, ContentBean contentBean) {
                        goToMain();
                    }

                    @Override
                    public void onBackPressed() {
                        finish();
                    }
                });
        // Only the territory answer is given to the dialog; the profile and content are null.
        dialog.setUpdateData(null, geog, null);
        dialog.show(getSupportFragmentManager(), "UpdateMessageDialog");
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps the callbacks from starting the tabs or showing the dialog after the
        // activity is gone.
        configuration.dispose();
        super.onDestroy();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash, so back from the tabs does not return here.
        finish();
    }
}
