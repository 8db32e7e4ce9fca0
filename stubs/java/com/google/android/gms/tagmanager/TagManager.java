/*
 * Stand-in for Google Tag Manager (analytics is not rebuilt here): the app's events go to its data layer, which
 * keeps them in memory and logs them.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;

public class TagManager {
    private static final TagManager instance = new TagManager();
    private final DataLayer dataLayer = new DataLayer();

    public static TagManager getInstance(Context context) {
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
