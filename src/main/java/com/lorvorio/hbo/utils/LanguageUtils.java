package com.lorvorio.hbo.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's language: the two-letter locale ("en") that localized names are matched against, and the
 * three-letter code ("ENG") that the backend's title information carries.
 */
public class LanguageUtils {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getISO3Language().toUpperCase(Locale.ROOT);
    }

    /**
     * Puts the app's locale into the context's resources, so its strings follow the app language.
     */
    public static void applyLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(Locale.getDefault());
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
