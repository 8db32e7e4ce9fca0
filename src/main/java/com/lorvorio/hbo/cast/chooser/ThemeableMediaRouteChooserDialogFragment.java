/*
 * Route chooser fragment that keeps its own MediaRouteSelector, stores it in the fragment
 * arguments under "selector", and shows a MyMediaRouteChooserDialog instead of the library dialog.
 * The selector is read lazily from the arguments, so it survives fragment recreation. Later
 * changes are pushed into the dialog once one exists.
 */
package com.lorvorio.hbo.cast.chooser;

import android.app.Dialog;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.media.MediaRouteSelector;

public class ThemeableMediaRouteChooserDialogFragment extends MediaRouteChooserDialogFragment {

    private MediaRouteSelector routeSelector;
    private Dialog dialog;

    public ThemeableMediaRouteChooserDialogFragment() {
        setCancelable(true);
    }

    @Override
    public MediaRouteSelector getRouteSelector() {
        ensureRouteSelector();
        return routeSelector;
    }

    @Override
    public void setRouteSelector(MediaRouteSelector selector) {
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        } else {
            this.ensureRouteSelector();
            // Equal selectors change nothing, so repeating a call with the same selector neither
            // rewrites the arguments nor touches the dialog.
            if (!this.routeSelector.equals(selector)) {
                this.routeSelector = selector;
                Bundle args = this.getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                args.putBundle("selector", selector.asBundle());
                this.setArguments(args);
                if (this.dialog != null) {
                    ((MyMediaRouteChooserDialog)this.dialog).setRouteSelector(selector);
                }
            }
        }
    }

    /**
     * Fills routeSelector from the saved arguments on first use. When there are no arguments, or
     * reading them yields null, it falls back to EMPTY so callers never receive null.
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
        // The dialog is kept in a field so later setRouteSelector calls can update it.
        this.dialog = new MyMediaRouteChooserDialog(this.getContext());
        ((MyMediaRouteChooserDialog)this.dialog).setRouteSelector(this.getRouteSelector());
        return this.dialog;
    }

}
