/*
 * Runs a one-shot subscription check against Google Play Billing. start connects a BillingClient
 * and, once setup succeeds, queries subscription purchases; only the query's response code decides
 * success, not whether any purchase exists. Setup failure, disconnect and the query reply all end
 * in finish, which reports to the listener and ends the connection. cancel clears the listener, so
 * a callback that arrives afterwards reports nothing.
 */
package com.lorvorio.hbo.presenter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.lorvorio.hbo.common.MyApplication;

/**
 * Checks the account's subscriptions with Play Billing and tells the listener once whether the check succeeded.
 */
public class BillingCheckingPresenter {
    private Listener listener;
    private BillingClient billingClient;

    public interface Listener {
        void onBillingCheckSuccess();

        void onBillingCheckFailure();
    }

    public BillingCheckingPresenter(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // The purchases-updated listener ignores updates; the check relies only on the query
        // below.
        billingClient = BillingClient.newBuilder(MyApplication.getContext()).enablePendingPurchases()
                .setListener((result, purchases) -> {
                }).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                            (purchasesResult, purchases) -> finish(purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK));
                } else {
                    finish(false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                finish(false);
            }
        });
    }

    private void finish(boolean success) {
        // The listener is read before cancel nulls it, so this outcome still reaches it; a later
        // call of finish then finds null and reports nothing.
        Listener done = listener;
        cancel();
        if (done != null) {
            if (success) {
                done.onBillingCheckSuccess();
            } else {
                done.onBillingCheckFailure();
            }
        }
    }

    public void cancel() {
        listener = null;
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}
