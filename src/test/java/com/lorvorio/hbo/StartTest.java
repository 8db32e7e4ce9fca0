/*
 * Robolectric tests that drive the app from its launcher activity to the main screen, against a
 * local backend whose catalogue the tests edit in place. Each test begins with setUp, which starts
 * the backend and then calls AppRunner.resetProcess. A test that changes the catalogue puts the
 * value back in a finally block, so later tests see it unchanged. The tests cover the
 * optional-update dialog shown before the main screen, what three tab lists do offline, and
 * switching among all five tabs.
 */
package com.lorvorio.hbo;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorvorio.hbo.activity.MainActivity;
import com.lorvorio.hbo.activity.SplashActivity;
import com.lorvorio.hbo.common.BaseMainFragment;
import com.lorvorio.hbo.fragment.downloads.DownloadListFragment;
import com.lorvorio.hbo.fragment.home.HomeContentListFragment;
import com.lorvorio.hbo.fragment.live.LiveTvListFragment;
import com.lorvorio.hbo.fragment.more.MoreListFragment;
import com.lorvorio.hbo.fragment.search.SearchListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import sg.hbo.hbogo.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        AppRunner.resetProcess();
    }

    @Test
    public void anOfferedUpdateIsAskedAboutBeforeTheTabs() {
        // The catalogue's geog object is edited in place. Holding the reference lets the finally
        // block undo the change on the same object.
        JsonObject geog = BackendServer.start().catalogue().getAsJsonObject("geog");
        geog.addProperty("optionalUpdate", true);
        try {
            FragmentActivity splash = (FragmentActivity) Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The dialog fragment is found by its tag. It can be present before its Dialog exists,
            // which is why the test waits a second time before clicking.
            AppRunner.idleUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("UpdateMessageDialog") != null);
            DialogFragment update = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("UpdateMessageDialog");
            AppRunner.idleUntil(() -> update.getDialog() != null);
            // Pressing btn2 on the update dialog must let the launch go on, so the next activity
            // started is MainActivity.
            update.getDialog().findViewById(R.id.btn2).performClick();
            assertTrue(AppRunner.startNext() instanceof MainActivity);
        } finally {
            // This reset runs even when an assertion fails, so other tests do not meet the update
            // dialog.
            geog.addProperty("optionalUpdate", false);
        }
    }

    @Test
    public void withoutANetworkTheTabListsDropTheirSpinnerAndSayWhy() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to every screen built later in this
        // test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] lists = {HomeContentListFragment.class, LiveTvListFragment.class, SearchListFragment.class};
        int[] tabs = {R.id.tab_home, R.id.tab_live_tv, R.id.tab_search};
        for (int i = 0; i < tabs.length; i++) {
            // Home is the tab shown when MainActivity starts, so only the later tabs are clicked.
            if (i > 0) {
                main.findViewById(tabs[i]).performClick();
            }
            // Each list must reach the top and finish loading before the next tab is clicked, so
            // that its toast has been shown.
            AppRunner.awaitTop(main, lists[i].asSubclass(Fragment.class));
            AppRunner.awaitLoaded(AppRunner.top(main));
        }
        // One toast per list: three lists give three toasts, and the last one reads no_network.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("no_network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launcherReachesTheFiveTabs() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // startNext yields the activity the splash screen started.
        FragmentActivity main = (FragmentActivity) AppRunner.startNext();
        assertTrue(main instanceof MainActivity);

        int[] tabs = {R.id.tab_home, R.id.tab_live_tv, R.id.tab_search, R.id.tab_downloads, R.id.tab_more};
        Class<?>[] lists = {HomeContentListFragment.class, LiveTvListFragment.class, SearchListFragment.class,
                DownloadListFragment.class, MoreListFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppRunner.idleUntil(() -> true);
            Fragment shown = null;
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                // Exactly one BaseMainFragment may be visible after a click. A second visible one
                // fails the null check, and if none is visible, shown stays null and the next line
                // throws.
                if (tab instanceof BaseMainFragment && !tab.isHidden()) {
                    assertEquals(null, shown);
                    shown = tab;
                }
            }
            // The visible tab holds its list as the child fragment in R.id.root. Each click must
            // bring up the list paired with that tab at the same index.
            assertEquals(lists[i], shown.getChildFragmentManager().findFragmentById(R.id.root).getClass());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }
}
