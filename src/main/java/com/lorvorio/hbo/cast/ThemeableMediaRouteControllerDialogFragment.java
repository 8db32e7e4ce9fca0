/*
 * Controller dialog fragment that returns a MyRouterControllerDialog styled with
 * CastControllerDialogTheme, so the route controller opens themed and with hidden system bars.
 */
package com.lorvorio.hbo.cast;

import android.content.Context;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

import sg.hbo.hbogo.R;

public class ThemeableMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {

    @Override
    public MediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {
        return new MyRouterControllerDialog(context, R.style.CastControllerDialogTheme);
    }
}
