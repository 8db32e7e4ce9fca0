package com.lorvorio.hbo.listener;

import com.lorvorio.hbo.bean.PlayBackBean;

/**
 * Hears of the cast session: connected, and ended with the playback to go on with on the device.
 */
public interface CastListener {
    void onConnected();

    void openPlaybackScreen(PlayBackBean playBackBean, long currentPosition, long duration, int reason);
}
