/*
 * Stand-in for the Cast SDK (com.google.android.gms.cast), which needs Google Play services and a Cast device that
 * this machine lacks: only the members the app calls, written from its callers. A stand-in receiver is connected
 * with SessionManager.startSession; its session holds the media loaded on it.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {
    private String receiverApplicationId;
    private CastMediaOptions castMediaOptions;

    public static class Builder {
        private final CastOptions options = new CastOptions();

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            options.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            options.castMediaOptions = castMediaOptions;
            return this;
        }

        public CastOptions build() {
            return options;
        }
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }
}
