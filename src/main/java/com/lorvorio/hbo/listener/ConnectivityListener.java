/*
 * Callback that receives the new connected-or-not state as a single flag.
 */
package com.lorvorio.hbo.listener;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean isConnected);
}
