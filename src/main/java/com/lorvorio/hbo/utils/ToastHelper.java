/*
 * Shows a short toast on the application context, so callers need no activity.
 */
package com.lorvorio.hbo.utils;

import android.widget.Toast;

import com.lorvorio.hbo.common.MyApplication;

public class ToastHelper {

    public static void show(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
