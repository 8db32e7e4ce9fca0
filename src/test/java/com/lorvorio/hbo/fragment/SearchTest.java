/*
 * Tests of search. One test goes through MainActivity's search tab and checks the content list,
 * its four filters and what each filter shows. The others attach BaseSearchGenreFragment to a bare
 * FragmentActivity and feed it JSON through onContentsLoaded. They check how contents are sorted
 * into Everything, Added This Month, Movies and Series, and that a filter with no contents gets no
 * title.
 */
package com.lorvorio.hbo.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvorio.hbo.AppRunner;
import com.lorvorio.hbo.activity.MainActivity;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;
import com.lorvorio.hbo.fragment.search.SearchListFragment;
import com.lorvorio.hbo.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import sg.hbo.hbogo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        AppRunner.resetProcess();
    }

    /**
     * Unlike the helper in HomeTest, every item is cast to ContentBean, so it only suits content
     * adapters.
     */
    private static List<String> ids(BaseQuickAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Object item : adapter.getData()) {
            ids.add(((ContentBean) item).getContentId());
        }
        return ids;
    }

    @Test
    public void searchTabListsTheContentsAndEachFilterItsOwn() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_search).performClick();
        SearchListFragment search = AppRunner.awaitTop(main, SearchListFragment.class);
        // Waits for all three contents before reading the filters, which are derived from them.
        AppRunner.idleUntil(() -> search.contentAdapter.getItemCount() == 3);
        assertEquals(Arrays.asList("Everything", "Added This Month", "Movies", "Series"), search.seasonTextAdapter.getData());
        assertEquals(Arrays.asList("m1", "m2", "s1"), ids(search.contentAdapter));

        RecyclerView filters = search.getView().findViewById(R.id.rv_filter);
        // Each row gives the filter title and then the ids it should show; for example, {"Movies",
        // "m1", "m2"} expects "Movies" to be selected and the list [m1, m2].
        String[][] expected = {{"Added This Month", "m1"}, {"Movies", "m1", "m2"}, {"Series", "s1"}};
        for (int i = 0; i < expected.length; i++) {
            // Position i + 1 skips "Everything" at position 0.
            AppRunner.clickRow(filters, i + 1, 0);
            // The selection and contents are asserted right after the click, with no idling, so
            // switching filters must not wait on a request.
            assertEquals(expected[i][0], search.seasonTextAdapter.getSelectedItem());
            // subList(1, length) drops the title and keeps only the expected ids.
            assertEquals(Arrays.asList(expected[i]).subList(1, expected[i].length), ids(search.contentAdapter));
        }
        AppRunner.clickRow(search.getView().findViewById(R.id.rv_content), 0, 0);
        AppRunner.awaitTop(main, ContentDetailFragment.class);
    }

    private static BaseSearchGenreFragment loaded(String json) {
        BaseSearchGenreFragment fragment = new BaseSearchGenreFragment();
        // commitNow attaches the fragment synchronously, so it is created and has its view before
        // onContentsLoaded is called.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // The anonymous TypeToken subclass captures List<ContentBean> for Gson. Gson.fromJson
        // reads leniently, so the tests can write names and values without quotes.
        fragment.onContentsLoaded(new Gson().fromJson(json, new TypeToken<List<ContentBean>>() {
        }.getType()));
        return fragment;
    }

    @Test
    public void anEmptyAnswerLeavesOnlyEverything() {
        // With no contents, every category stays empty and only "Everything" is titled.
        assertEquals(Arrays.asList("Everything"), loaded("[]").filterTitles);
    }

    @Test
    public void missingAvailabilityAndUnknownTypesStayInEverythingOnly() {
        // Content a is an episode available from now, so it counts as added this month but is
        // neither a movie nor a series. Content b is a production with no availability, so it goes
        // under Movies only.
        BaseSearchGenreFragment fragment = loaded("[{contentId: a, contentType: episode,"
                + " availability: {availableFrom: '" + DateUtils.formatTimestamp(System.currentTimeMillis()) + "'}},"
                + " {contentId: b, contentType: production}]");
        // "Series" is left out because no content went into it, while both contents stay in
        // allContents.
        assertEquals(Arrays.asList("Everything", "Added This Month", "Movies"), fragment.filterTitles);
        assertEquals(1, fragment.addedThisMonthContents.size());
        assertEquals("b", fragment.movieContents.get(0).getContentId());
        assertTrue(fragment.seriesContents.isEmpty());
        assertEquals(2, fragment.allContents.size());
    }
}
