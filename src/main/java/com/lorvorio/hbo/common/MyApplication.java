/*
 * Keeps a static reference to the running Application so static helpers can reach a Context, and
 * sets up ViewPump and the download objects once at start. onCreate stores the instance first,
 * then initializes ViewPump, then creates the DownloadApplicationInitiator. The three download
 * getters pass through to that initiator. Before onCreate has run, the static getters return null,
 * and getDownloadInitiator throws a NullPointerException.
 */
package com.lorvorio.hbo.common;

import android.app.Application;
import android.content.Context;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.lorvorio.hbo.download.AbstractDownloadAgency;
import com.lorvorio.hbo.download.DownloadApplicationInitiator;
import com.lorvorio.hbo.download.DownloadNotificationHelper;

import io.github.inflationx.viewpump.ViewPump;

/**
 * Holds the application context for the static helpers and sets up what the screens use: ViewPump and the
 * downloads.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private DownloadApplicationInitiator downloadInitiator;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before the initiator is constructed, so getContext() already
        // returns this Application during that construction.
        instance = this;
        ViewPump.init(ViewPump.builder().build());
        downloadInitiator = new DownloadApplicationInitiator();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Returns the same object as getContext() and getInstance().
     */
    public static Context getAppContext() {
        return instance;
    }

    public static DownloadApplicationInitiator getDownloadInitiator() {
        return instance.downloadInitiator;
    }

    public AbstractDownloadAgency getDownloadAgency() {
        return downloadInitiator.getDownloadAgency();
    }

    public DownloadManager getDownloadManager() {
        return downloadInitiator.getDownloadManager();
    }

    public DownloadNotificationHelper getDownloadNotificationHelper() {
        return downloadInitiator.getDownloadNotificationHelper();
    }
}
