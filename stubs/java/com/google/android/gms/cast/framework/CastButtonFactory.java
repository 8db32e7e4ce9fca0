/*
 * Stand-in for the Cast SDK (com.google.android.gms.cast), which needs Google Play services and a Cast device that
 * this machine lacks: only the members the app calls, written from its callers. A stand-in receiver is connected
 * with SessionManager.startSession; its session holds the media loaded on it.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

public class CastButtonFactory {

    /**
     * Points the menu item's media route button at the routes of the app's receiver.
     */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(item)).setRouteSelector(selector(context));
        return item;
    }

    /**
     * Points the media route button at the routes of the app's receiver.
     */
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setRouteSelector(selector(context));
    }

    private static MediaRouteSelector selector(Context context) {
        return new MediaRouteSelector.Builder().addControlCategory(CastContext.getSharedInstance(context).getRouteCategory()).build();
    }
}
