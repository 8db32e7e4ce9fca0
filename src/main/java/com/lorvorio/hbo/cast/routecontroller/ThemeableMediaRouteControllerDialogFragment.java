/*
 * Route controller fragment that shows a MyMediaRouteControllerDialog and keeps a
 * MediaRouteSelector in its arguments under "selector". It uses the same lazy loading and EMPTY
 * fallback as the chooser fragment. Unlike the chooser, its onCreateDialog does not pass the
 * selector to the dialog it builds.
 */
package com.lorvorio.hbo.cast.routecontroller;

import android.app.Dialog;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.media.MediaRouteSelector;

import com.lorvorio.hbo.cast.chooser.MyMediaRouteChooserDialog;

public class ThemeableMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {

    private MediaRouteSelector routeSelector;
    private Dialog dialog;

    public ThemeableMediaRouteControllerDialogFragment() {
        setCancelable(true);
    }

    @Override
    public MediaRouteSelector getRouteSelector() {
        ensureRouteSelector();
        return routeSelector;
    }

    @Override
    public void setRouteSelector(MediaRouteSelector selector) {
        // A null selector is rejected with IllegalArgumentException before anything is stored.
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        } else {
            this.ensureRouteSelector();
            if (!this.routeSelector.equals(selector)) {
                this.routeSelector = selector;
                // Existing arguments are reused, so other entries in the bundle are kept and only
                // the selector key is overwritten.
                Bundle args = this.getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                args.putBundle("selector", selector.asBundle());
                this.setArguments(args);
                // The controller dialog shows one route and takes no selector.
                if (this.dialog instanceof MyMediaRouteChooserDialog) {
                    ((MyMediaRouteChooserDialog)this.dialog).setRouteSelector(selector);
                }
            }
        }
    }

    /**
     * This only does work while routeSelector is still null. Once the field is set, later changes
     * to the arguments are not read again.
     */
    private void ensureRouteSelector() {
        if (routeSelector == null) {
            Bundle args = this.getArguments();
            if (args != null) {
                this.routeSelector = MediaRouteSelector.fromBundle(args.getBundle("selector"));
            }

            if (this.routeSelector == null) {
                this.routeSelector = MediaRouteSelector.EMPTY;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is stored so setRouteSelector can reach it later.
        dialog = new MyMediaRouteControllerDialog(this.getContext());

        return dialog;
    }
}
