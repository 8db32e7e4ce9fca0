package com.lorvorio.hbo.cast.routecontroller;

import android.content.Context;

import com.lorvorio.hbo.cast.MyRouterControllerDialog;

import sg.hbo.hbogo.R;

/**
 * The immersive controller of the connected route, in the cast controller theme.
 */
public class MyMediaRouteControllerDialog extends MyRouterControllerDialog {

    public MyMediaRouteControllerDialog(Context context) {
        super(context, R.style.CastControllerDialogTheme);
    }
}
