/*
 * Builds a setAudio message for the custom Cast namespace that carries the language in lang.
 * setLang can change that language between builds.
 */
package com.lorvorio.hbo.cast.channel;

import app.verify.Logger;

public class SetAudioChannel implements BaseChannelMessage {

    private static final String TAG = "SetAudioChannel";

    private String lang;

    public SetAudioChannel(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    @Override
    public String getNamespace() {
        return "urn:x-cast:com.omg.hbogo";
    }

    @Override
    public String buildMessage() {
        // lang is inserted as is, so "en" gives {"eventType":"setAudio", "lang":"en"}, and null
        // gives the text null inside the quotes.
        String message = "{\"eventType\":\"setAudio\", \"lang\":\"" + this.lang + "\"}";
        Logger.log(TAG, message);
        return message;
    }

}
