/*
 * Supplies the media route button's dialogs. MediaRouter asks for the chooser while no route is
 * connected and for the controller once one is, and each method returns a new instance of the
 * app's themeable fragment.
 */
package com.lorvorio.hbo.cast;

import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

import com.lorvorio.hbo.cast.chooser.ThemeableMediaRouteChooserDialogFragment;

/**
 * The app's route chooser and controller dialogs for the media route button.
 */
public class ThemeableMediaRouteDialogFactory extends MediaRouteDialogFactory {

    @Override
    public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
        return new ThemeableMediaRouteChooserDialogFragment();
    }

    @Override
    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        // Written with its full package name because only the chooser fragment's package is
        // imported.
        return new com.lorvorio.hbo.cast.routecontroller.ThemeableMediaRouteControllerDialogFragment();
    }
}
