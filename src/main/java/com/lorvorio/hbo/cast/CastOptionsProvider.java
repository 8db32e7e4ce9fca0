/*
 * Supplies the Cast framework with its options: a media notification with four actions, three of
 * them shown in the compact view, a 30-second skip step, and the receiver application id.
 */
package com.lorvorio.hbo.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        List<String> notificationActions = new ArrayList<>();
        notificationActions.add("com.google.android.gms.cast.framework.action.FORWARD");    //30s快进
        notificationActions.add("com.google.android.gms.cast.framework.action.REWIND");     //30s快退
        notificationActions.add("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");    //暂停或播放
        notificationActions.add("com.google.android.gms.cast.framework.action.STOP_CASTING");   //停止投屏

        // These indices point into notificationActions: 0 is forward, 2 is toggle playback and 3
        // is stop casting. Rewind therefore appears only in the expanded notification.
        int[] compatActionIndices = new int[]{0, 2, 3};
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(notificationActions, compatActionIndices)
                .setSkipStepMs(30 * 1000L)
                .build();
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .build();
        return new CastOptions.Builder()
                .setReceiverApplicationId("CAST_RECEIVER_APP_ID")
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No additional session providers are registered; the method returns null.
        return null;
    }


}
