/*
 * Reports an opened screen: send pushes an "openScreen" event whose only value is the screen name.
 */
package com.lorvorio.hbo.analytics.gtm;

/**
 * A screen the user opened.
 */
public class GtmScreenEvent {
    private final String screenName;

    public GtmScreenEvent(String screenName) {
        this.screenName = screenName;
    }

    public void send() {
        GtmEvent.push("openScreen", "screenName", screenName);
    }
}
