/*
 * Stand-in for the Cast SDK (com.google.android.gms.cast), which needs Google Play services and a Cast device that
 * this machine lacks: only the members the app calls, written from its callers. A stand-in receiver is connected
 * with SessionManager.startSession; its session holds the media loaded on it.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;

/**
 * The media on the receiver and the tracks it plays. A session starts with none until the sender loads one.
 */
public class RemoteMediaClient {
    private MediaInfo mediaInfo;
    private MediaStatus mediaStatus;

    public RemoteMediaClient(MediaInfo mediaInfo, long[] activeTrackIds) {
        this.mediaInfo = mediaInfo;
        this.mediaStatus = new MediaStatus(activeTrackIds);
    }

    /**
     * The stand-in receiver takes the media (it plays nothing, so the options' position goes nowhere) and chooses no
     * tracks itself.
     */
    public void load(MediaInfo mediaInfo, MediaLoadOptions options) {
        this.mediaInfo = mediaInfo;
        this.mediaStatus = new MediaStatus(null);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public void setActiveMediaTracks(long[] activeTrackIds) {
        mediaStatus = new MediaStatus(activeTrackIds);
    }
}
