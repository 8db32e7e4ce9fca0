package com.lorvorio.hbo.cast.chooser;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteChooserDialog;

/**
 * The list of cast routes to choose from.
 */
public class MyMediaRouteChooserDialog extends MediaRouteChooserDialog {

    public MyMediaRouteChooserDialog(Context context) {
        super(context);
    }
}
