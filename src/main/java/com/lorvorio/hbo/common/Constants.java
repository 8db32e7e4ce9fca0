/*
 * Holds app-wide constant tables (environments, service names, markets, territories, user types
 * and notification channel names). It also has helpers that place downloaded media and pem files
 * under one base directory. getFilesBaseDir prefers external app storage and falls back to
 * internal storage; getDownloadsDir, getPemDir and pemPathFor all build on it.
 */
package com.lorvorio.hbo.common;

import android.net.Uri;

import com.lorvorio.hbo.AppConfig;
import com.lorvorio.hbo.utils.LanguageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Constants {

    public static final String[] apiEnvironments = AppConfig.apiEnvironments;

    public static final String[] serviceNames = new String[]{"NOWE", "NOW_TV"};

    public static final String[] allowedMarkets = new String[]{"sg", "iaptest"};

    /**
     * The territories the app serves, and those where a subscription can be bought.
     */
    public static final String[] ALLOWED_TERRITORIES = new String[]{"HKG", "TWN", "MYS", "IDN", "THA", "PHL", "SGP"};

    /**
     * This is the same array object as ALLOWED_TERRITORIES, so writing to an element of either one
     * shows in both.
     */
    public static final String[] SUBSCRIBABLE_TERRITORIES = ALLOWED_TERRITORIES;

    public static final String[] userTypes = new String[]{"ALL_USER_DEV", "ALL_USER_UAT", "ALL_USER_PRO"};

    /**
     * Maps notification channel ids to their display names. It is filled in an instance
     * initializer of an anonymous HashMap subclass.
     */
    public static final Map<String, String> channelNames = new HashMap<String, String>() {{
        put("com_appboy_subscription_notification_channel", "Subscription");
        put("com_appboy_downloads_notification_channel", "Downloads");
        put("com_appboy_playback_notification_channel", "Playback");
        put("com_appboy_cast_notification_channel", "Cast");
        put("com_appboy_help_notification_channel", "Help");
        put("com_appboy_marketing_notification_channel", "Marketing");
    }};

    public static String pemPathFor(Uri mpdUri) {
        // Flattens the whole URI string into one file name. For example, a/b.mpd becomes a_b_mpd,
        // which gives a_b_mpd.pem inside the pem directory.
        String replaced = mpdUri.toString().replace("/", "_").replace(".", "_");
        return getPemDir().getPath() + "/" + replaced + ".pem";
    }

    public static File getDownloadsDir() {
        return new File(getFilesBaseDir(), "exo_downloads");
    }

    public static File getPemDir() {
        return new File(getFilesBaseDir(), "exo_pem");
    }

    public static boolean isThailand() {
        // Compares the language code from LanguageUtils with tha, ignoring case, so THA also
        // matches. A null code gives false.
        return "tha".equalsIgnoreCase(LanguageUtils.getLanguageCode());
    }

    public static File getFilesBaseDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files directory is used in that case.
        File baseDir = MyApplication.getAppContext().getExternalFilesDir(null);
        return baseDir == null ? MyApplication.getAppContext().getFilesDir() : baseDir;
    }

}
