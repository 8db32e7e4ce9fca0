package com.lorvorio.hbo.utils;

import android.content.Context;

public class TabletUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
