/*
 * Builds a fixed JSON request with eventType getMediaTracks for the app's custom Cast namespace,
 * and logs the text before returning it.
 */
package com.lorvorio.hbo.cast.channel;

import app.verify.Logger;

public class GetMediaTracksMessage implements BaseChannelMessage {

    private static final String TAG = "GetMediaTracksMessage";

    @Override
    public String getNamespace() {
        return "urn:x-cast:com.omg.hbogo";
    }

    @Override
    public String buildMessage() {
        String message = "{\"eventType\":\"getMediaTracks\"}";
        Logger.log(TAG, message);
        return message;
    }

}
