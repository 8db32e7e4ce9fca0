package com.lorvorio.hbo.cast.channel;

import com.lorvorio.hbo.util.LogUtils;

public class GetMediaTracksMessage implements BaseChannelMessage {

    private static final String TAG = "GetMediaTracksMessage";

    @Override
    public String getNamespace() {
        return "urn:x-cast:com.omg.hbogo";
    }

    @Override
    public String buildMessage() {
        // The payload is fixed with no parameters. It is sent on the same namespace as the other
        // channel messages.
        String message = "{\"eventType\":\"getMediaTracks\"}";
        LogUtils.log(TAG, message);
        return message;
    }

}
