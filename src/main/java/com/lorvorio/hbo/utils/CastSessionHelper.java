/*
 * Keeps one app-wide Cast session listener: getInstance builds it on the application context, init
 * registers it once with the shared CastContext's session manager, and setCastListener names who
 * is told. A started session calls the listener's onConnected. An ended session reads the custom
 * data of the media that was casting, turns that JSON into a PlayBackBean, and passes its resume
 * time, its duration and the end error code to openPlaybackScreen. No session callback reaches the
 * listener until init has run.
 */
package com.lorvorio.hbo.utils;

import android.content.Context;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.gson.Gson;
import com.lorvorio.hbo.bean.PlayBackBean;
import com.lorvorio.hbo.listener.CastListener;

/**
 * Tells the cast listener when a session connects, and when it ends, which playback (sent along with the cast
 * media) to go on with on the device.
 */
public class CastSessionHelper implements SessionManagerListener<CastSession> {
    /**
     * The single instance, created on the first getInstance call under the class lock.
     */
    private static CastSessionHelper instance;
    private final Context context;
    private boolean registered;
    private CastListener castListener;

    private CastSessionHelper(Context context) {
        this.context = context;
    }

    public static synchronized CastSessionHelper getInstance(Context context) {
        if (instance == null) {
            // Holds the application context rather than the caller's, so the long-lived singleton
            // keeps no activity alive.
            instance = new CastSessionHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        // A second init call does nothing, so the session manager never gets this listener twice.
        if (!registered) {
            CastContext.getSharedInstance(context).getSessionManager().addSessionManagerListener(this, CastSession.class);
            registered = true;
        }
    }

    public void setCastListener(CastListener castListener) {
        this.castListener = castListener;
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        if (castListener != null) {
            castListener.onConnected();
        }
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        // With no session there is no media to resume, so media stays null and nothing is opened.
        MediaInfo media = session == null ? null : session.getRemoteMediaClient().getMediaInfo();
        // Only media sent with custom data carries the playback to reopen; with no listener, media
        // or custom data, the session end is ignored.
        if (castListener != null && media != null && media.getCustomData() != null) {
            PlayBackBean playBackBean = new Gson().fromJson(media.getCustomData().toString(), PlayBackBean.class);
            castListener.openPlaybackScreen(playBackBean, playBackBean.getLastContinueWatchTime(), playBackBean.getDuration(), error);
        }
    }
}
