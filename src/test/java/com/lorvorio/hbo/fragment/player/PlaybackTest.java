/*
 * Playback tests against BackendServer, whose media are throttled to 16000 bytes per second. They
 * cover a free stream, the sign-in, parental PIN and subscription steps of a paid movie, and which
 * episode a series starts on. They also cover the end screen and next download for stored
 * downloads, a rated download offline, and live TV. The tests change the shared catalogue in
 * place, either through account or through backend.find; tearDown or finally blocks put those
 * values back. play opens a home item's detail and presses play, and playing waits for a player
 * and returns the path of its media.
 */
package com.lorvorio.hbo.fragment.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorvorio.hbo.AppRunner;
import com.lorvorio.hbo.activity.MainActivity;
import com.lorvorio.hbo.activity.VerifyParentalPINActivity;
import com.lorvorio.hbo.activity.login.LoginSelectActivity;
import com.lorvorio.hbo.bean.MetadataBean;
import com.lorvorio.hbo.dialog.MessageIconDialogFragment;
import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;
import com.lorvorio.hbo.fragment.downloads.DownloadListFragment;
import com.lorvorio.hbo.fragment.downloads.DownloadPlayTipsDialog;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.utils.DownloadTaskDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import sg.hbo.hbogo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Kept to read the request log and to edit the catalogue.
     */
    private BackendServer backend;
    /**
     * The first catalogue account; its "subscribed" and "watched" entries are changed by the
     * tests.
     */
    private JsonObject account;
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // the media come at the rate they play, as on a device: the player here takes them faster than that
        backend.catalogue().addProperty("mediaBytesPerSecond", 16000);
        account = backend.catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject();
        AppRunner.resetProcess();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Every test ends with the account unsubscribed and the throttle removed, whatever the
        // test set.
        account.addProperty("subscribed", false);
        backend.catalogue().remove("mediaBytesPerSecond");
    }

    /**
     * Opens the detail of a content of the home's first row and presses play.
     */
    private void play(int item) {
        // Presses the exo_play child of the detail list's first row.
        AppRunner.clickRow(AppRunner.openDetail(main, 0, item).getView().findViewById(R.id.rv_detail), 0, R.id.exo_play);
    }

    private static String playing(PlayerFragment<?> player) {
        // The player is attached asynchronously, so this waits before reading it; only the path is
        // returned, so the backend's host does not matter.
        AppRunner.idleUntil(() -> player.mPlayerView.getPlayer() != null);
        Player exo = player.mPlayerView.getPlayer();
        // STATE_IDLE would mean the player was never prepared.
        assertNotEquals(Player.STATE_IDLE, exo.getPlaybackState());
        return exo.getCurrentMediaItem().playbackProperties.uri.getPath();
    }

    @Test
    public void aFreeMovieStreamsTheBackendsUrl() {
        play(0);
        assertEquals("/media/movie.wav", playing(AppRunner.awaitTop(main, MoviePlayerFragment.class)));
    }

    @Test
    public void aPaidMovieNeedsASignInThenThePinThenMeetsTheSubscriptionPrompt() {
        // Item 1 is a paid movie; while signed out, pressing play starts LoginSelectActivity.
        play(1);
        assertEquals(LoginSelectActivity.class.getName(), AppRunner.nextActivity());

        AppRunner.signIn();
        MoviePlayerFragment player = AppRunner.awaitTop(main, MoviePlayerFragment.class);
        // After signing in, the sign-in result is delivered to the player as if that activity had
        // returned.
        player.onActivityResult(10002, LoginSelectActivity.RESULT_SIGNED_IN, null);
        // rated M18 above the account's level 16: the parental PIN is asked for
        assertEquals(VerifyParentalPINActivity.class.getName(), AppRunner.nextActivity());

        // Delivering this result while the account is unsubscribed ends in a
        // MessageIconDialogFragment, and no player is created.
        player.onActivityResult(10001, 11003, null);
        AppRunner.idleUntil(() -> player.getChildFragmentManager().findFragmentByTag("MessageIconDialogFragment") != null);
        assertEquals(null, player.mPlayerView.getPlayer());

        account.addProperty("subscribed", true);
        // The same result once the account is subscribed starts playback of the movie.
        player.onActivityResult(10001, 11003, null);
        assertEquals("/media/movie.wav", playing(player));
    }

    @Test
    public void aSeriesPlaysTheEpisodeLastWatchedInSeasonOneElseTheFirst() {
        AppRunner.signIn();
        account.addProperty("subscribed", true);
        JsonObject watched = account.getAsJsonArray("watched").get(0).getAsJsonObject();
        // Each case gives the watched season, the watched episode and the episode expected to
        // play. Season 1 episode 2 plays e2; season 1 episode 9 matches no episode and falls back
        // to e1; season 2 episode 1 plays e3.
        String[][] cases = {{"1", "2", "e2"}, {"1", "9", "e1"}, {"2", "1", "e3"}};
        for (String[] each : cases) {
            watched.addProperty("seasonNumber", Integer.parseInt(each[0]));
            watched.addProperty("episodeNumber", Integer.parseInt(each[1]));
            // Marks the request log so each round must make its own /v1/tvepisode request.
            int before = backend.requests.size();
            play(2);
            SeriesPlayerFragment episode = AppRunner.awaitTop(main, SeriesPlayerFragment.class);
            assertEquals("/media/movie.wav", playing(episode));
            assertTrue(backend.requests.subList(before, backend.requests.size()).contains("/v1/tvepisode"));
            assertEquals(each[2], episode.playBackBean.getContentId());
            // Two back presses close the player and the detail before the next round opens them
            // again.
            main.onBackPressed();
            main.onBackPressed();
        }
        // Puts back the watched entry, which the loop left at season 2 episode 1.
        watched.addProperty("seasonNumber", 1);
        watched.addProperty("episodeNumber", 2);

        // the series' details fail: the player's loading ends
        JsonObject series = backend.find("contents", "contentId", "s1");
        ContentDetailFragment detail = AppRunner.openDetail(main, 0, 2);
        // The territory is changed only after the detail has loaded, so the series' details fail
        // when play is pressed. The finally block restores it even if an assertion fails.
        series.getAsJsonArray("territories").set(0, new JsonPrimitive("HKG"));
        try {
            int toasts = ShadowToast.shownToastCount();
            AppRunner.clickRow(detail.getView().findViewById(R.id.rv_detail), 0, R.id.exo_play);
            MoviePlayerFragment player = AppRunner.awaitTop(main, MoviePlayerFragment.class);
            // The failure shows a toast, counted from the number shown before the click, and the
            // player must then stop loading.
            AppRunner.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
            AppRunner.awaitLoaded(player);
        } finally {
            series.getAsJsonArray("territories").set(0, new JsonPrimitive("SGP"));
        }
    }

    /**
     * Stores a completed download of an episode of series s1, with its media at the backend's
     * media/<id>-ENG.wav and an episode title "Episode N" in ENG. Each download may be watched for
     * one hour (3600000 ms). A watchExpirationTime in the future marks one already started; 0 is
     * treated here as never watched.
     */
    private static void storeDownload(String id, int episode, long watchExpirationTime) {
        DownloadTaskBean task = new DownloadTaskBean();
        task.setContentId(id);
        task.setContentType("episode");
        task.setSeriesContentId("s1");
        task.setSeriesName("Harbour Lights");
        task.setSeasonNumber(1);
        task.setEpisodeNumber(episode);
        task.setStatus(Download.STATE_COMPLETED);
        task.setUrl(System.getProperty("hbo.api.url") + "media/" + id + "-ENG.wav");
        task.setWatchExpiryMillisecond(3600000);
        task.setWatchExpirationTime(watchExpirationTime);
        task.setMetadataBean(new Gson().fromJson("{titleInformations: [{lang: ENG, name: 'Episode " + episode + "'}]}", MetadataBean.class));
        DownloadTaskDao.save(task);
    }

    @Test
    public void theEndScreenCountsDownToTheNextDownloadAfterItsTips() {
        // e1 has been started and is listed first; e2 is its next download and has not been
        // watched.
        storeDownload("e1", 1, System.currentTimeMillis() + 3600000);
        storeDownload("e2", 2, 0);
        main.findViewById(R.id.tab_downloads).performClick();
        Fragment downloads = AppRunner.awaitTop(main, DownloadListFragment.class);
        AppRunner.clickRow(downloads.getView().findViewById(R.id.rv_list), 0, 0);
        MoviePlayerFragment player = AppRunner.awaitTop(main, MoviePlayerFragment.class);
        assertEquals("/media/e1-ENG.wav", playing(player));

        // no countdown: the next download's titles only
        player.updateEndScreen(-1, false);
        assertEquals("Harbour Lights", player.mTitleTv.getText().toString());
        assertEquals("Episode 2", player.mSubTitleTv.getText().toString());
        assertEquals(View.GONE, player.mEndLayout.getVisibility());

        // A positive count shows the end layout with the count.
        player.updateEndScreen(3, false);
        assertEquals(View.VISIBLE, player.mEndLayout.getVisibility());
        assertEquals("3", player.mPlayerDelayTv.getText().toString());
        // counted down, then the next download's tips (never watched yet), and Play plays it
        AppRunner.idleUntil(() -> player.getChildFragmentManager().findFragmentByTag("DownloadPlayTipsDialog") != null);
        DownloadPlayTipsDialog tips = (DownloadPlayTipsDialog) player.getChildFragmentManager().findFragmentByTag("DownloadPlayTipsDialog");
        // btn1 is the play button of the tips dialog; playing e2 starts its watch window, so its
        // expiration moves into the future.
        tips.getDialog().findViewById(R.id.btn1).performClick();
        AppRunner.idleUntil(() -> player.mPlayerView.getPlayer() != null
                && player.mPlayerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.getPath().equals("/media/e2-ENG.wav"));
        assertTrue(DownloadTaskDao.findById("e2").getWatchExpirationTime() > System.currentTimeMillis());

        // no download after this one: "you may also like" while the countdown runs
        player.updateEndScreen(5, false);
        assertEquals(View.VISIBLE, player.mPlayerView.findViewById(R.id.layout_you_may_also_like).getVisibility());
    }

    @Test
    public void aRatedDownloadOfflineAndARatedEpisodeOfASeriesAskForTheParentalPin() {
        AppRunner.signIn();
        storeDownload("e2", 2, System.currentTimeMillis() + 3600000);
        DownloadTaskBean task = DownloadTaskDao.findById("e2");
        // The stored copy is re-saved with an M18 rating, which is above the account's level.
        task.setRating("M18");
        DownloadTaskDao.save(task);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back after playing offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.tab_downloads).performClick();
        Fragment downloads = AppRunner.awaitTop(main, DownloadListFragment.class);
        AppRunner.clickRow(downloads.getView().findViewById(R.id.rv_list), 0, 0);
        MoviePlayerFragment player = AppRunner.awaitTop(main, MoviePlayerFragment.class);
        // Offline, the rating stored with the download still brings up the PIN screen, and no
        // player exists until the result arrives.
        assertEquals(VerifyParentalPINActivity.class.getName(), AppRunner.nextActivity());
        assertEquals(null, player.mPlayerView.getPlayer());
        player.onActivityResult(10001, 11003, null);
        assertEquals("/media/e2-ENG.wav", playing(player));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.onBackPressed();

        // the series (PG13) passes at the account's level 16; its episode to play, rated M18, asks
        JsonObject metadata = backend.find("contents", "contentId", "e2").getAsJsonObject("metadata");
        // Only the episode's rating on the backend changes; the finally block restores PG13 so
        // that other tests see the series as unrated for the PIN.
        metadata.addProperty("rating", "M18");
        try {
            account.addProperty("subscribed", true);
            main.findViewById(R.id.tab_home).performClick();
            play(2);
            AppRunner.awaitTop(main, SeriesPlayerFragment.class);
            assertEquals(VerifyParentalPINActivity.class.getName(), AppRunner.nextActivity());
        } finally {
            metadata.addProperty("rating", "PG13");
        }
    }

    @Test
    public void liveTvListsChannelsAndPlaysOneWithoutTheExtraControls() {
        AppRunner.signIn();
        account.addProperty("subscribed", true);
        main.findViewById(R.id.tab_live_tv).performClick();
        Fragment list = AppRunner.awaitTop(main, com.lorvorio.hbo.fragment.live.LiveTvListFragment.class);
        RecyclerView channels = list.getView().findViewById(R.id.rv_list);
        // Waits for both channels to be laid out before clicking the first.
        AppRunner.idleUntil(() -> channels.getChildCount() == 2);
        AppRunner.clickRow(channels, 0, 0);
        LiveTvPlayerFragment live = AppRunner.awaitTop(main, LiveTvPlayerFragment.class);
        assertEquals("/media/live-ch1.wav", playing(live));
        assertEquals("Morning News", live.programInfo.getName());
        // Live playback hides skip, progress, duration, forward and next-episode controls.
        for (int id : new int[]{R.id.btn_skip, R.id.exo_progress, R.id.exo_duration, R.id.layout_forward, R.id.iv_next_episode}) {
            assertEquals(View.GONE, live.mPlayerView.findViewById(id).getVisibility());
        }
        int before = backend.requests.size();
        // A refresh must ask the backend again for the live playback URL; only requests made after
        // the marked position count.
        live.onRefreshUrl();
        AppRunner.idleUntil(() -> backend.requests.subList(before, backend.requests.size()).contains("/v1/asset/liveplaybackurl"));
    }
}
