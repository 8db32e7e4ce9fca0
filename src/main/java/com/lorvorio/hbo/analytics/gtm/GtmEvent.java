package com.lorvorio.hbo.analytics.gtm;

import com.google.android.gms.tagmanager.TagManager;
import com.lorvorio.hbo.common.MyApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pushes an event with its values (given as key, value, key, value, ...) to the tag manager's data layer.
 */
public class GtmEvent {

    public static void push(String event, Object... keyValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            values.put((String) keyValues[i], keyValues[i + 1]);
        }
        TagManager.getInstance(MyApplication.getContext()).getDataLayer().pushEvent(event, values);
    }
}
