/*
 * Reports a filter change on a screen: send pushes a "filterSwitch" event carrying the screen name
 * and the from and to values, in that key order.
 */
package com.lorvorio.hbo.analytics.eventAction;

import com.lorvorio.hbo.analytics.gtm.GtmEvent;

/**
 * The user switched a screen's filter from one to another.
 */
public class FilterSwitchAction {
    private final String screenName;
    private final String from;
    private final String to;

    public FilterSwitchAction(String screenName, String from, String to) {
        this.screenName = screenName;
        this.from = from;
        this.to = to;
    }

    public void send() {
        GtmEvent.push("filterSwitch", "screenName", screenName, "from", from, "to", to);
    }
}
