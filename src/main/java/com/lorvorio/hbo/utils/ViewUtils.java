/*
 * Hides the soft keyboard from the window that the given view belongs to.
 */
package com.lorvorio.hbo.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {

    /**
     * A touch outside the fields closes the keyboard.
     */
    public static void handleTouch(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard even when it was opened explicitly, not only implicitly.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
