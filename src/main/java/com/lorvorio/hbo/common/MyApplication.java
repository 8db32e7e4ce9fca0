package com.lorvorio.hbo.common;

import android.app.Application;
import android.content.Context;

import io.github.inflationx.viewpump.ViewPump;

/**
 * Holds the application context for the static helpers and sets up what the screens use.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ViewPump.init(ViewPump.builder().build());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
