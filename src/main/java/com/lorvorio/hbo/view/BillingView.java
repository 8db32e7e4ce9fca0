/*
 * Callbacks that a billing screen offers its presenter: the subscription and profile results, or
 * an error message to show.
 */
package com.lorvorio.hbo.view;

import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.bean.response.SubscriptionRspBean;

public interface BillingView {
    void showSubscription(SubscriptionRspBean subscriptionRspBean);

    void showProfile(ProfileResp profileBean);

    void showError(String message);
}
