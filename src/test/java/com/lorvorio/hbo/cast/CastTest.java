/*
 * Robolectric tests for casting: choosing a receiver from the player, the caption and audio lists
 * of the expanded controller, handing playback back to the device when a session ends, and the
 * screen a notification tap opens. Tests either go through the real route chooser, or call
 * connect. connect starts a Cast session whose media carry five tracks and a serialized
 * PlayBackBean, and it keeps the RemoteMediaClient in the client field for later checks. setUp
 * sets a fixed media rate on the backend and tearDown removes it. tapNotification sets up fake
 * running tasks and the network state before it sends the notification broadcast.
 */
package com.lorvorio.hbo.cast;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.lorvorio.hbo.AppRunner;
import com.lorvorio.hbo.activity.MainActivity;
import com.lorvorio.hbo.activity.MoreSettingActivity;
import com.lorvorio.hbo.activity.NotificationSingleTopActivity;
import com.lorvorio.hbo.activity.SplashActivity;
import com.lorvorio.hbo.bean.PlayBackBean;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.broadcast.NotificationReceiver;
import com.lorvorio.hbo.cast.chooser.MyMediaRouteChooserDialog;
import com.lorvorio.hbo.dialog.CastDialog;
import com.lorvorio.hbo.fragment.player.MoviePlayerFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import sg.hbo.hbogo.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
    /**
     * Set by connect. The captions test reads its active track ids after a choice is made.
     */
    private RemoteMediaClient client;

    @Before
    public void setUp() throws Exception {
        // the media come at the rate they play, as on a device: the player here takes them faster than that
        BackendServer.start().catalogue().addProperty("mediaBytesPerSecond", 16000);
        AppRunner.resetProcess();
    }

    @After
    public void tearDown() {
        // This removal only undoes the change if start() hands back the same catalogue that setUp
        // changed.
        BackendServer.start().catalogue().remove("mediaBytesPerSecond");
    }

    private CastSession connect() throws Exception {
        List<MediaTrack> tracks = new ArrayList<>();
        // Each row is {type, language}. With the Cast MediaTrack types, 2 is audio and 1 is text.
        // So ids 1 and 2 are audio tracks (eng, cmn), and ids 3 to 5 are text tracks (xyz, chi,
        // eng).
        String[][] each = {{"2", "eng"}, {"2", "cmn"}, {"1", "xyz"}, {"1", "chi"}, {"1", "eng"}};
        for (int i = 0; i < each.length; i++) {
            // Track ids start at 1: the loop index plus one.
            tracks.add(new MediaTrack.Builder(i + 1, Integer.parseInt(each[i][0])).setLanguage(each[i][1]).build());
        }
        PlayBackBean playing = new PlayBackBean();
        playing.setContentId("m1");
        // The ended-session test expects the position 60000 to come back as the current position.
        playing.setPositionAndDuration(60000, 6000000);
        MediaInfo media = new MediaInfo.Builder().setMediaTracks(tracks)
                .setCustomData(new JSONObject(new com.google.gson.Gson().toJson(playing))).build();
        // {1, 5} are the active track ids at the start: the first audio track and the English text
        // track. Choosing the second audio row changes them to {2, 5}.
        client = new RemoteMediaClient(media, new long[]{1, 5});
        CastSession session = new CastSession(client);
        // ExpandedActivity needs this session. Without one it finishes at once, as the
        // session-less test checks.
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager().startSession(session);
        return session;
    }

    private static List<String> labels(CastDialog dialog, int list) {
        List<String> labels = new ArrayList<>();
        RecyclerView tracks = dialog.findViewById(list);
        // Rows are bound after layout, so the test waits for them before reading. Every child is
        // cast to TextView, so a row of any other view type fails here.
        AppRunner.idleUntil(() -> tracks.getChildCount() > 0);
        for (int i = 0; i < tracks.getChildCount(); i++) {
            labels.add(((TextView) tracks.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    private CastDialog openCaptions(ExpandedActivity expanded) throws Exception {
        // Button 0 of the expanded controller opens the caption dialog. The dialog is then read
        // from the activity's castDialog field by reflection, because the test has no other handle
        // to it.
        expanded.getButtonImageViewAt(0).performClick();
        Field field = ExpandedActivity.class.getDeclaredField("castDialog");
        field.setAccessible(true);
        return (CastDialog) field.get(expanded);
    }

    @Test
    public void thePlayersCastButtonConnectsTheReceiverWhichGetsTheMovieInTheExpandedController() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mini = main.findViewById(R.id.mini_controller);
        // Opens the detail for rail 0, item 0 of the home screen, then presses exo_play in row 0
        // of its detail list.
        AppRunner.clickRow(AppRunner.openDetail(main, 0, 0).getView().findViewById(R.id.rv_detail), 0, R.id.exo_play);
        MoviePlayerFragment player = AppRunner.awaitTop(main, MoviePlayerFragment.class);
        // The player is attached asynchronously. While the full player is on top, the mini
        // controller must stay hidden.
        AppRunner.idleUntil(() -> ((PlayerView) player.getView().findViewById(R.id.exo_player_view)).getPlayer() != null);
        assertEquals(View.GONE, mini.getVisibility());

        player.getView().findViewById(R.id.media_route_button).performClick();
        // One-element arrays let the lambdas store the fragment they find, because captured locals
        // must be effectively final.
        DialogFragment[] chooser = new DialogFragment[1];
        // The fragment tag keeps the support library's name. Both the fragment and its Dialog must
        // exist before the test goes on.
        AppRunner.idleUntil(() -> (chooser[0] = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android.support.v7.mediarouter:MediaRouteChooserDialogFragment")) != null && chooser[0].getDialog() != null);
        assertTrue(chooser[0].getDialog() instanceof MyMediaRouteChooserDialog);
        ListView receivers = chooser[0].getDialog().findViewById(androidx.mediarouter.R.id.mr_chooser_list);
        // The receiver list fills asynchronously, and exactly one receiver is expected.
        AppRunner.idleUntil(() -> receivers.getChildCount() == 1);
        receivers.performItemClick(receivers.getChildAt(0), 0, 0);

        // Robolectric records the started intent without launching it, so the test builds
        // ExpandedActivity itself on the next line.
        assertEquals(ExpandedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        CastDialog captions = openCaptions(Robolectric.buildActivity(ExpandedActivity.class).setup().get());
        // These tracks come from the media the app loaded from the backend, not from connect. That
        // is why only English audio and English and Chinese subtitles appear.
        assertEquals(Arrays.asList("English"), labels(captions, R.id.rv_audio));
        assertEquals(Arrays.asList("English", "Chinese"), labels(captions, R.id.rv_subtitle));
        MediaInfo media = CastContextProvider.getCastSession(main).getRemoteMediaClient().getMediaInfo();
        // The receiver was given the backend's media file.
        assertTrue(media.getContentId().endsWith("/media/movie.wav"));
        // connected, the button opens the controller, which keeps a selector given later
        player.getView().findViewById(R.id.media_route_button).performClick();
        MediaRouteControllerDialogFragment[] controller = new MediaRouteControllerDialogFragment[1];
        AppRunner.idleUntil(() -> (controller[0] = (MediaRouteControllerDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android.support.v7.mediarouter:MediaRouteControllerDialogFragment")) != null && controller[0].getDialog() != null);
        // A selector with an unrelated control category. The controller must report this selector
        // back rather than fall back to its own.
        MediaRouteSelector other = new MediaRouteSelector.Builder().addControlCategory("other").build();
        controller[0].setRouteSelector(other);
        assertEquals(other, controller[0].getRouteSelector());
        controller[0].dismiss();
        // Back on the home tab with the session still connected, the mini controller shows.
        main.findViewById(R.id.tab_home).performClick();
        assertEquals(View.VISIBLE, mini.getVisibility());

        // Unselecting the route with reason STOPPED ends the cast. The mini controller hides, and
        // the app starts a screen whose PlayBackBean has content id m1.
        MediaRouter.getInstance(main).unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        assertEquals(View.GONE, mini.getVisibility());
        assertEquals("m1", ((PlayBackBean) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getSerializableExtra("playback_bean")).getContentId());
    }

    @Test
    public void withoutASessionTheExpandedControllerCloses() {
        // With no Cast session, the activity is already finishing by the end of setup.
        assertTrue(Robolectric.buildActivity(ExpandedActivity.class).setup().get().isFinishing());
    }

    @Test
    public void captionsListTheTracksNamedAndOrderedByTheLanguagesAndAChoiceReachesTheReceiver() throws Exception {
        // The session must exist before ExpandedActivity is built, or the activity finishes as in
        // the previous test.
        connect();
        ExpandedActivity expanded = Robolectric.buildActivity(ExpandedActivity.class).setup().get();
        CastDialog dialog = openCaptions(expanded);
        // Audio keeps the track order eng, cmn, shown by name. Subtitle tracks come in as xyz,
        // chi, eng but show as English, Chinese, xyz: ordered by the languages, with the unnamed
        // code xyz last under its own code.
        assertEquals(Arrays.asList("English", "Mandarin"), labels(dialog, R.id.rv_audio));
        assertEquals(Arrays.asList("English", "Chinese", "xyz"), labels(dialog, R.id.rv_subtitle));
        ((RecyclerView) dialog.findViewById(R.id.rv_audio)).getChildAt(1).performClick();
        // Row 1 is Mandarin, track id 2. The active ids become {2, 5}, so the text track chosen
        // before is kept.
        assertArrayEquals(new long[]{2, 5}, client.getMediaStatus().getActiveTrackIds());

        dialog.findViewById(R.id.tv_settings).performClick();
        Intent settings = shadowOf(expanded).getNextStartedActivity();
        assertEquals(MoreSettingActivity.class.getName(), settings.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so -1 shows that the extra was set.
        assertEquals(-1, settings.getIntExtra("setting_type", 0));
    }

    @Test
    public void withoutLanguageMapsTracksAreNamedByTheirCodes() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, each label is the track's own language code rather than a name.
        shadowOf(manager).setActiveNetworkInfo(null);
        connect();
        CastDialog dialog = openCaptions(Robolectric.buildActivity(ExpandedActivity.class).setup().get());
        assertEquals(Arrays.asList("eng", "cmn"), labels(dialog, R.id.rv_audio));
    }

    @Test
    public void anEndedSessionGoesOnWithThePlaybackOnTheDevice() throws Exception {
        connect();
        ExpandedActivity expanded = Robolectric.buildActivity(ExpandedActivity.class).setup().get();
        // Ending the session with true makes the activity resume playback on the device. The
        // intent carries content m1 at the 60000 position that connect set.
        CastContext.getSharedInstance(expanded).getSessionManager().endCurrentSession(true);
        Intent playback = shadowOf(expanded).getNextStartedActivity();
        assertEquals("m1", ((PlayBackBean) playback.getSerializableExtra("playback_bean")).getContentId());
        assertEquals(60000, playback.getLongExtra("current", 0));
    }

    /**
     * @param topPackage the package of the top task, or null when no task runs
     */
    private static String tapNotification(String topPackage, boolean online, ContentBean content) {
        // When topPackage is null the task list stays empty, meaning no task runs. Otherwise there
        // is one task whose top activity is in topPackage.
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (topPackage != null) {
            tasks.add(new ActivityManager.RunningTaskInfo());
            tasks.get(0).topActivity = new ComponentName(topPackage, "Top");
        }
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // setTasks replaces the list from any earlier call, so each tap sees only its own task.
        shadowOf(manager).setTasks(tasks);
        if (!online) {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Offline stays in effect for the rest of the test, which is why the offline case is
            // checked last.
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        // content may be null, which gives an intent with a null "content tag" extra.
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("content tag", content));
        // getNextStartedActivity takes the intent off the application's queue, so each call reads
        // the activity that its own tap started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aNotificationTapOpensTheScreenForTheAppsState() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // App on top and online: no content gives MainActivity, and content gives
        // NotificationSingleTopActivity. Another app on top, or no task, gives SplashActivity.
        // Offline with the app on top gives NotificationSingleTopActivity even without content.
        assertEquals(MainActivity.class.getName(), tapNotification(app, true, null));
        assertEquals(NotificationSingleTopActivity.class.getName(), tapNotification(app, true, new ContentBean()));
        assertEquals(SplashActivity.class.getName(), tapNotification("other.app", true, null));
        // the app's task swiped away
        assertEquals(SplashActivity.class.getName(), tapNotification(null, true, null));
        assertEquals(NotificationSingleTopActivity.class.getName(), tapNotification(app, false, null));
    }
}
