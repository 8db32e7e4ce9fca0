package com.lorvorio.hbo.callback;

public interface ShowEndCallback {
    /**
     * The end screen has counted down.
     */
    void onShown();
}
