package com.lorvorio.hbo.bean;

import com.google.android.gms.cast.MediaTrack;

/**
 * A cast track with the name it is shown under and its place in the language order.
 */
public class MediaTrackX {
    private final MediaTrack track;
    private String lan;
    private int orderIndex;

    public MediaTrackX(MediaTrack track) {
        this.track = track;
    }

    public long getId() {
        return track.getId();
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }
}
