/*
 * Stand-in for the Cast SDK (com.google.android.gms.cast), which needs Google Play services and a Cast device that
 * this machine lacks: only the members the app calls, written from its callers. A stand-in receiver is connected
 * with SessionManager.startSession; its session holds the media loaded on it.
 */
package com.google.android.gms.cast;

/**
 * An audio, text or video track of a media.
 */
public class MediaTrack {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    private final long id;
    private final int type;
    private String language;

    public static class Builder {
        private final MediaTrack track;

        public Builder(long id, int type) {
            track = new MediaTrack(id, type);
        }

        public Builder setLanguage(String language) {
            track.language = language;
            return this;
        }

        public MediaTrack build() {
            return track;
        }
    }

    private MediaTrack(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getLanguage() {
        return language;
    }
}
