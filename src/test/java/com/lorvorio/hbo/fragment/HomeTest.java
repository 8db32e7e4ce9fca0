/*
 * Robolectric tests that drive MainActivity against a local BackendServer, covering the home rows,
 * the "more" collection screen with its genre filters, reloading when home is chosen again, and
 * the movie and series detail screens. Each test starts from a freshly built activity. The helpers
 * look up lists inside whatever fragment AppRunner reports as the top of main and flatten their
 * adapter data to ids. awaitRows is how every test waits for data that arrives asynchronously.
 * Analytics are checked by reading the event strings in TagManager's data layer.
 */
package com.lorvorio.hbo.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.tagmanager.TagManager;
import com.lorvorio.hbo.AppRunner;
import com.lorvorio.hbo.activity.MainActivity;
import com.lorvorio.hbo.adapter.detail.SeasonTextAdapter;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;
import com.lorvorio.hbo.fragment.home.CollectionGenreFragment;
import com.lorvorio.hbo.fragment.home.HomeContentListFragment;
import com.lorvorio.hbo.fragment.home.HomeOtherMoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import sg.hbo.hbogo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Activity the helpers search; choosingHomeAgainReloadsTheCollection reassigns it so the same
     * helpers read the recreated activity.
     */
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        // The backend is started and the process reset before the activity is built, so the
        // activity's first loads reach this backend and not leftovers from an earlier test.
        BackendServer.start();
        AppRunner.resetProcess();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns null while the top fragment has no view with this id yet; awaitRows checks for that
     * before reading the adapter.
     */
    private RecyclerView list(int id) {
        return AppRunner.top(main).getView().findViewById(id);
    }

    /**
     * Content rows give their contentId and any other item is cast to String, as for the genre
     * titles in rv_filter or the season labels; an item of another type would throw
     * ClassCastException.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            ids.add(item instanceof ContentBean ? ((ContentBean) item).getContentId() : (String) item);
        }
        return ids;
    }

    /**
     * The list is looked up again on every poll because the top fragment can change between polls.
     * The comparison is exact and ordered: "c-new,c-free" does not match "c-free,c-new", and an
     * empty list joins to "".
     */
    private void awaitRows(int id, String rows) {
        AppRunner.idleUntil(() -> list(id) != null && rows.equals(String.join(",", ids(list(id)))));
    }

    @Test
    public void moreOpensTheCollectionWithItsGenreFilters() {
        AppRunner.awaitTop(main, HomeContentListFragment.class);
        awaitRows(R.id.rv_list, "c-new,c-free");
        // Clicks the tv_more child of row 0, the row whose screen is titled "New Releases" below.
        AppRunner.clickRow(list(R.id.rv_list), 0, R.id.tv_more);

        AppRunner.awaitTop(main, HomeOtherMoreFragment.class);
        // The filters load before the contents, and the first genre, Drama, is expected to be
        // selected without a tap.
        awaitRows(R.id.rv_filter, "Drama,Comedy");
        awaitRows(R.id.rv_content, "m1,s1");
        assertEquals("Drama", ((SeasonTextAdapter) list(R.id.rv_filter).getAdapter()).getSelectedItem());
        assertEquals("New Releases", ((TextView) AppRunner.top(main).getView().findViewById(R.id.tv_title)).getText().toString());

        // Switching to Comedy narrows the content to m2 only and logs a filterSwitch event with
        // both genres and an openScreen event whose screen name has the genre appended.
        AppRunner.clickRow(list(R.id.rv_filter), 1, 0);
        awaitRows(R.id.rv_content, "m2");
        // The same list is checked again after the later click, so it must gain events after it is
        // read.
        List<String> events = TagManager.getInstance(main).getDataLayer().events;
        assertTrue(events.contains("filterSwitch {screenName=New Releases, from=Drama, to=Comedy}"));
        assertTrue(events.contains("openScreen {screenName=New Releases Comedy}"));

        AppRunner.clickRow(list(R.id.rv_content), 0, 0);
        AppRunner.awaitTop(main, ContentDetailFragment.class);
        // The contentClick event carries the screen name without the genre, even though Comedy is
        // still selected.
        assertTrue(events.contains("contentClick {screenName=New Releases, title=Night Shift, contentId=m2, contentType=production}"));
    }

    @Test
    public void choosingHomeAgainReloadsTheCollection() {
        // The returned server is kept so that its request log can be read.
        BackendServer backend = BackendServer.start();
        // also once the screen is made again, as after a rotation
        ActivityController<MainActivity> recreated = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the same check twice: on the activity from setUp, then on one built and recreated,
        // as after a rotation.
        for (FragmentActivity shown : new FragmentActivity[]{main, recreated.recreate().get()}) {
            main = shown;
            awaitRows(R.id.rv_list, "c-new,c-free");
            // Marks the end of the request log so only requests made after the tab click are
            // counted.
            int before = backend.requests.size();
            main.findViewById(R.id.tab_home).performClick();
            // Passes only once the home collection is fetched again; an earlier fetch before the
            // click does not count.
            AppRunner.idleUntil(() -> backend.requests.subList(before, backend.requests.size()).contains("/v1/collection/home"));
        }
    }

    @Test
    public void aListIsShownWholeWithoutFilters() {
        awaitRows(R.id.rv_list, "c-new,c-free");
        // Row 1 opens a CollectionGenreFragment rather than the filtered screen.
        AppRunner.clickRow(list(R.id.rv_list), 1, R.id.tv_more);
        Fragment collection = AppRunner.awaitTop(main, CollectionGenreFragment.class);
        awaitRows(R.id.rv_content, "m1,e1");
        // A collection without genres hides its filter list entirely (GONE, not INVISIBLE).
        assertEquals(View.GONE, collection.getView().findViewById(R.id.rv_filter).getVisibility());
    }

    @Test
    public void movieDetailShowsCastDirectorsAndAwardsWithSeeAll() {
        AppRunner.openDetail(main, 0, 0);
        // Only four of the cast are shown at first, each as "name as role".
        awaitRows(R.id.rv_cast, "Ana Reyes as Mara,Tom Hale as Elias,Lin Wei as Joss,Sam Orr as Pike");
        View info = AppRunner.top(main).getView();
        TextView castAll = info.findViewById(R.id.cast_all);
        assertEquals("See all", castAll.getText().toString());
        castAll.performClick();
        // "See all" expands the list to all five, and "See less" collapses it back to four; the
        // button text flips with each click.
        assertEquals(5, list(R.id.rv_cast).getAdapter().getItemCount());
        assertEquals("See less", castAll.getText().toString());
        castAll.performClick();
        assertEquals(4, list(R.id.rv_cast).getAdapter().getItemCount());

        // Directors are joined with commas into a single text view.
        assertEquals("Kim Soto,Ola Dunn", ((TextView) info.findViewById(R.id.directed_content)).getText().toString());
        // With only two awards, the awards "see all" control is INVISIBLE and both awards are
        // listed.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.awards_all).getVisibility());
        assertEquals(2, list(R.id.rv_awards).getAdapter().getItemCount());
    }

    @Test
    public void seriesDetailShowsItsSeasonsAndATapShowsThatSeason() {
        AppRunner.openDetail(main, 0, 2);
        awaitRows(R.id.rv_season, "S1,S2");
        SeasonTextAdapter seasons = (SeasonTextAdapter) list(R.id.rv_season).getAdapter();
        // The first season is selected on load.
        assertEquals("S1", seasons.getSelectedItem());
        AppRunner.clickRow(list(R.id.rv_season), 1, 0);
        // The selection changes asynchronously after the tap, so the test idles instead of
        // asserting at once.
        AppRunner.idleUntil(() -> "S2".equals(seasons.getSelectedItem()));
    }
}
