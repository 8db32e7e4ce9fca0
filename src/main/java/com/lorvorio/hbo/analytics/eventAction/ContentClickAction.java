/*
 * Reports that a content was opened from a screen. The constructor keeps the screen name, English
 * title and content, and send pushes them through GtmEvent as one "contentClick" event.
 */
package com.lorvorio.hbo.analytics.eventAction;

import com.lorvorio.hbo.analytics.gtm.GtmEvent;
import com.lorvorio.hbo.bean.response.ContentBean;

/**
 * The user opened a content from a screen.
 */
public class ContentClickAction {
    private final String englishTitle;
    private final String screenName;
    private final ContentBean content;

    public ContentClickAction(String englishTitle, String screenName, ContentBean content) {
        this.englishTitle = englishTitle;
        this.screenName = screenName;
        this.content = content;
    }

    public void send() {
        // The content's ID and type are read here, so content must be non-null when send runs.
        GtmEvent.push("contentClick", "screenName", screenName, "title", englishTitle,
                "contentId", content.getContentId(), "contentType", content.getContentType());
    }
}
