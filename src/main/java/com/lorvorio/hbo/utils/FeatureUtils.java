package com.lorvorio.hbo.utils;

import app.geog.GeogModel;

public class FeatureUtils {

    /**
     * Billing (and what rests on it, such as downloads) is on where subscriptions can be bought.
     */
    public static boolean isBillingEnabled() {
        return GeogModel.isSubscribable();
    }
}
