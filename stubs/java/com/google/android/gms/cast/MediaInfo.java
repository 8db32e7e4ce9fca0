/*
 * Stand-in for the Cast SDK (com.google.android.gms.cast), which needs Google Play services and a Cast device that
 * this machine lacks: only the members the app calls, written from its callers. A stand-in receiver is connected
 * with SessionManager.startSession; its session holds the media loaded on it.
 */
package com.google.android.gms.cast;

import org.json.JSONObject;

import java.util.List;

/**
 * A media as loaded on the receiver: its address, how it streams, what it is, its tracks, and the sender's data
 * (JSON).
 */
public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    private String contentId;
    private int streamType;
    private MediaMetadata metadata;
    private List<MediaTrack> mediaTracks;
    private JSONObject customData;

    public static class Builder {
        private final MediaInfo info = new MediaInfo();

        public Builder() {
        }

        public Builder(String contentId) {
            info.contentId = contentId;
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setMediaTracks(List<MediaTrack> mediaTracks) {
            info.mediaTracks = mediaTracks;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            info.customData = customData;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }

    public String getContentId() {
        return contentId;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public List<MediaTrack> getMediaTracks() {
        return mediaTracks;
    }

    public JSONObject getCustomData() {
        return customData;
    }
}
