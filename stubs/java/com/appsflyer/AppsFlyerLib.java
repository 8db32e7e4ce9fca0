/*
 * Stand-in for the AppsFlyer SDK (analytics is not rebuilt here): the events are kept in memory and logged.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    /** The events logged so far, each as its name followed by its values. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String entry = eventName + " " + eventValues;
        events.add(entry);
        Log.d("AppsFlyerLib", entry);
    }
}
