package com.lorvorio.hbo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;
import com.lorvorio.hbo.fragment.home.HomeContentListFragment;
import com.lorvorio.hbo.fragment.home.HomeOtherMoreFragment;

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
        FragmentActivity activity = (FragmentActivity) AppRunner.startNext();
        for (int tab : TABS) {
            activity.findViewById(tab).performClick();
            AppRunner.idleUntil(() -> true);
            show(activity.getResources().getResourceEntryName(tab), activity);
        }

        // Home: a collection's "more" with its genre filters, another filter, then a content's detail
        activity.findViewById(R.id.tab_home).performClick();
        AppRunner.clickRow(list(activity, R.id.rv_list), 0, R.id.tv_more);
        AppRunner.awaitTop(activity, HomeOtherMoreFragment.class);
        AppRunner.idleUntil(() -> list(activity, R.id.rv_filter).getAdapter().getItemCount() > 1);
        show("home_more", activity);
        AppRunner.clickRow(list(activity, R.id.rv_filter), 1, 0);
        AppRunner.clickRow(list(activity, R.id.rv_content), 0, 0);
        AppRunner.awaitTop(activity, ContentDetailFragment.class);
        AppRunner.idleUntil(() -> list(activity, R.id.rv_cast) != null);
        show("home_more_detail", activity);
        activity.onBackPressed();
        activity.onBackPressed();
        AppRunner.awaitTop(activity, HomeContentListFragment.class);
        AppRunner.clickRow((RecyclerView) list(activity, R.id.rv_list).getChildAt(0).findViewById(R.id.rv_items), 2, 0);
        AppRunner.awaitTop(activity, ContentDetailFragment.class);
        AppRunner.idleUntil(() -> list(activity, R.id.rv_season) != null);
        show("home_series_detail", activity);
        activity.onBackPressed();

        // Search: the contents with their filters, then the "Movies" filter
        activity.findViewById(R.id.tab_search).performClick();
        AppRunner.idleUntil(() -> list(activity, R.id.rv_filter).getAdapter().getItemCount() > 1);
        show("search", activity);
        AppRunner.clickRow(list(activity, R.id.rv_filter), 2, 0);
        show("search_movies", activity);
    }

    private static RecyclerView list(FragmentActivity activity, int id) {
        return AppRunner.top(activity).getView().findViewById(id);
    }

    private static void show(String name, Activity activity) throws Exception {
        AppRunner.idleUntil(() -> true);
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
