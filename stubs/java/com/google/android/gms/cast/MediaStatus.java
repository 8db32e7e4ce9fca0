/*
 * Stand-in for the Cast SDK (com.google.android.gms.cast), which needs Google Play services and a Cast device that
 * this machine lacks: only the members the app calls, written from its callers. A stand-in receiver is connected
 * with SessionManager.startSession; its session holds the media loaded on it.
 */
package com.google.android.gms.cast;

/**
 * The receiver's playback status: the tracks it plays.
 */
public class MediaStatus {
    private final long[] activeTrackIds;

    public MediaStatus(long[] activeTrackIds) {
        this.activeTrackIds = activeTrackIds;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }
}
