/*
 * Sends the media_downloaded event with the downloaded task's content id and type.
 */
package com.lorvorio.hbo.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.lorvorio.hbo.greendao.DownloadTaskBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's AppsFlyer events.
 */
public class Appsflyer {

    public static void logMediaDownloaded(Context context, DownloadTaskBean task, Map<String, Object> extraValues) {
        Map<String, Object> values = new HashMap<>();
        // Extras are copied first, so the task's content id and type overwrite same-named extras;
        // null extras are skipped.
        if (extraValues != null) {
            values.putAll(extraValues);
        }
        values.put("af_content_id", task.getContentId());
        values.put("af_content_type", task.getContentType());
        AppsFlyerLib.getInstance().logEvent(context, "media_downloaded", values);
    }
}
