/*
 * Reacts to connectivity broadcasts by passing the current network availability to an optional
 * listener, then asks the application's download agency, through checkContinueStartDownloads,
 * whether downloads should continue.
 */
package com.lorvorio.hbo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.listener.ConnectivityListener;

import app.verify.NetworkUtils;

public class NetworkReceiver extends BroadcastReceiver {

    private ConnectivityListener listener;

    public NetworkReceiver(ConnectivityListener connectivityListener) {
        this.listener = connectivityListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final boolean isConnected = NetworkUtils.isNetworkAvailable(context);
        if (this.listener != null)
            listener.onConnectivityChanged(isConnected);

        // This runs on every broadcast, whether connected or not and whether or not a listener was
        // given.
        MyApplication.getInstance().getDownloadAgency().checkContinueStartDownloads(true);
    }

}
