/*
 * Builds a setting message for the custom Cast namespace that reports the autoplay flag.
 * setAutoPlay can change the flag between builds.
 */
package com.lorvorio.hbo.cast.channel;

import app.verify.Logger;

public class SettingChannel implements BaseChannelMessage {

    private static final String TAG = "SettingChannel";

    private boolean isAutoPlay;

    public SettingChannel(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    @Override
    public String getNamespace() {
        return "urn:x-cast:com.omg.hbogo";
    }

    @Override
    public String buildMessage() {
        // The boolean is written as a quoted string, so true gives "autoplay":"true" rather than a
        // JSON boolean.
        String message = "{\"eventType\":\"setting\", \"autoplay\":\"" + isAutoPlay + "\"}";
        Logger.log(TAG, message);
        return message;
    }
}
