package com.lorvorio.hbo.utils;

import android.text.TextUtils;

public class NumericStringUtils {

    /**
     * Whether the text is made of digits only; false for null or empty text.
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
