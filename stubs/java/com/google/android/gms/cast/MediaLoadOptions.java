/*
 * Stand-in for the Cast SDK (com.google.android.gms.cast), which needs Google Play services and a Cast device that
 * this machine lacks: only the members the app calls, written from its callers. A stand-in receiver is connected
 * with SessionManager.startSession; its session holds the media loaded on it.
 */
package com.google.android.gms.cast;

/**
 * How a media is loaded on the receiver: from which position (the stand-in receiver plays nothing).
 */
public class MediaLoadOptions {
    private long playPosition;

    public static class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setPlayPosition(long playPosition) {
            options.playPosition = playPosition;
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
