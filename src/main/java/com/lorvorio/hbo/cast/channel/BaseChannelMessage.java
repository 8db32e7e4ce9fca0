package com.lorvorio.hbo.cast.channel;

/**
 * A message to the receiver on the app's channel: its namespace and its JSON.
 */
public interface BaseChannelMessage {
    String getNamespace();

    String buildMessage();
}
