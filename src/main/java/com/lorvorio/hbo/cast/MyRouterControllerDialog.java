/*
 * Media route controller dialog that switches its window to sticky immersive mode, hiding the
 * status and navigation bars, each time the media control view is created, then builds that view
 * as the base dialog does.
 */
package com.lorvorio.hbo.cast;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.mediarouter.app.MediaRouteControllerDialog;

public class MyRouterControllerDialog extends MediaRouteControllerDialog {
    public MyRouterControllerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        return super.onCreateMediaControlView(savedInstanceState);
    }
}
