/*
 * A plain serializable holder for one track entry: its display text with its language, an integer
 * pair and an order index.
 */
package com.lorvorio.hbo.bean;

import android.util.Pair;

import java.io.Serializable;

public class ItemTrack implements Serializable {
    private String text;
    private String trackLanguage;
    private Pair<Integer, Integer> mPair;
    private int orderIndex;

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Pair<Integer,  Integer> getPair() {
        return mPair;
    }

    public void setPair(Pair<Integer, Integer> pair) {
        mPair = pair;
    }

    public String getText() {
        return text;
    }

    public String getTrackLanguage() {
        return trackLanguage;
    }

    /**
     * Text and language are only ever set together here, since neither has its own setter. Both
     * stay null until this is called.
     */
    public void setText(String text, String trackLanguage) {
        this.text = text;
        this.trackLanguage = trackLanguage;
    }
}
