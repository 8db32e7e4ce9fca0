/*
 * Screen helpers: a device counts as a tablet when its smallest width is at least 600dp, and dp2px
 * rounds dp times the display density.
 */
package com.lorvorio.hbo.utils;

import android.content.Context;

import com.lorvorio.hbo.common.MyApplication;

public class TabletUtils {

    public static boolean isTablet() {
        return MyApplication.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
