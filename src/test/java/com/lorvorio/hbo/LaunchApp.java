package com.lorvorio.hbo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

import java.io.File;
import java.util.List;

import sg.hbo.hbogo.R;

/**
 * Starts the app as a user would: the manifest's launcher activity, then what it opens, and each tab.
 * Prints each screen's views and writes a PNG of it to target/launch/. Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    private static final int[] TABS = {R.id.tab_home, R.id.tab_live_tv, R.id.tab_search, R.id.tab_downloads, R.id.tab_more};

    private static BackendServer backend;

    @Test
    public void launch() throws Exception {
        backend = BackendServer.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, main).setup().get();
        show("splash", splash);
        Activity activity = AppRunner.startNext();
        for (int tab : TABS) {
            activity.findViewById(tab).performClick();
            AppRunner.idleUntil(() -> true);
            show(activity.getResources().getResourceEntryName(tab), activity);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + name + ": " + activity.getClass().getSimpleName());
        System.out.print(AppRunner.describe(root));
        File png = new File("target/launch/" + name + ".png");
        AppRunner.writePng(root, png);
        System.out.println("PNG: " + png.getAbsolutePath());
        synchronized (backend.requests) {
            System.out.println("backend requests: " + backend.requests);
            backend.requests.clear();
        }
    }
}
