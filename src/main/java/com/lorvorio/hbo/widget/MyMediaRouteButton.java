/*
 * Adds nothing to the media router's route button, so layouts can name it as its own view class.
 */
package com.lorvorio.hbo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.mediarouter.app.MediaRouteButton;

/**
 * The cast button over the player.
 */
public class MyMediaRouteButton extends MediaRouteButton {

    /**
     * Layout inflation calls this constructor, so the view cannot be inflated from XML without it.
     */
    public MyMediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
