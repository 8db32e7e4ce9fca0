/*
 * Stand-in for Google Tag Manager: see TagManager.
 */
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataLayer {
    /** The events pushed so far, each as its name followed by its values. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public void pushEvent(String event, Map<String, Object> update) {
        String entry = event + " " + update;
        events.add(entry);
        Log.d("DataLayer", entry);
    }
}
