/*
 * Stand-in for the Cast SDK (com.google.android.gms.cast), which needs Google Play services and a Cast device that
 * this machine lacks: only the members the app calls, written from its callers. A stand-in receiver is connected
 * with SessionManager.startSession; its session holds the media loaded on it.
 */
package com.google.android.gms.cast.framework.media;

import java.util.List;

/**
 * The cast notification's actions, those of its compact view (indices into the actions), and the skip step.
 */
public class NotificationOptions {
    private List<String> actions;
    private int[] compatActionIndices;
    private long skipStepMs;

    public static class Builder {
        private final NotificationOptions options = new NotificationOptions();

        public Builder setActions(List<String> actions, int[] compatActionIndices) {
            options.actions = actions;
            options.compatActionIndices = compatActionIndices;
            return this;
        }

        public Builder setSkipStepMs(long skipStepMs) {
            options.skipStepMs = skipStepMs;
            return this;
        }

        public NotificationOptions build() {
            return options;
        }
    }
}
