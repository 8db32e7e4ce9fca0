package com.lorvorio.hbo;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.gson.JsonObject;
import com.lorvorio.hbo.activity.MoreSettingActivity;
import com.lorvorio.hbo.activity.PinActivity;
import com.lorvorio.hbo.cast.ExpandedActivity;
import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;
import com.lorvorio.hbo.fragment.downloads.DownloadListFragment;
import com.lorvorio.hbo.fragment.home.HomeContentListFragment;
import com.lorvorio.hbo.fragment.home.HomeOtherMoreFragment;
import com.lorvorio.hbo.fragment.live.LiveTvListFragment;
import com.lorvorio.hbo.fragment.more.BillingInformationFragment;
import com.lorvorio.hbo.fragment.more.MoreListFragment;
import com.lorvorio.hbo.fragment.more.VerifyCurrentPinFragment;
import com.lorvorio.hbo.fragment.player.PlayerFragment;
import com.lorvorio.hbo.utils.DownloadTaskDao;
import com.lorvorio.hbo.widget.MyExoplayerView;
import com.lorvorio.hbo.widget.PasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import sg.hbo.hbogo.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the manifest's launcher activity, then what it opens, each tab, and the jobs the
 * tabs lead to. Prints each screen's views and writes a PNG of it to target/launch/. Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    private static final int[] TABS = {R.id.tab_home, R.id.tab_live_tv, R.id.tab_search, R.id.tab_downloads, R.id.tab_more};

    private BackendServer backend;
    private FragmentActivity activity;

    @Test
    public void launch() throws Exception {
        backend = BackendServer.start();
        AppRunner.prepareDevice();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        show("splash", Robolectric.buildActivity(launcher, main).setup().get());
        activity = (FragmentActivity) AppRunner.startNext();
        for (int tab : TABS) {
            activity.findViewById(tab).performClick();
            show(activity.getResources().getResourceEntryName(tab), activity);
        }

        step("Home: a collection's \"more\" with its genre filters, another filter, then a content's detail");
        activity.findViewById(R.id.tab_home).performClick();
        AppRunner.clickRow(list(R.id.rv_list), 0, R.id.tv_more);
        AppRunner.awaitTop(activity, HomeOtherMoreFragment.class);
        AppRunner.idleUntil(() -> list(R.id.rv_filter).getAdapter().getItemCount() > 1);
        show("home_more", activity);
        AppRunner.clickRow(list(R.id.rv_filter), 1, 0);
        AppRunner.clickRow(list(R.id.rv_content), 0, 0);
        AppRunner.awaitTop(activity, ContentDetailFragment.class);
        AppRunner.idleUntil(() -> list(R.id.rv_cast) != null);
        show("home_more_detail", activity);
        back(2, HomeContentListFragment.class);
        AppRunner.openDetail(activity, 0, 2);
        AppRunner.idleUntil(() -> list(R.id.rv_season) != null);
        show("home_series_detail", activity);
        back(1, HomeContentListFragment.class);

        step("Search: the contents with their filters, then the \"Movies\" filter");
        activity.findViewById(R.id.tab_search).performClick();
        AppRunner.idleUntil(() -> list(R.id.rv_filter).getAdapter().getItemCount() > 1);
        show("search", activity);
        AppRunner.clickRow(list(R.id.rv_filter), 2, 0);
        show("search_movies", activity);

        step("Playback: a free movie from its detail");
        activity.findViewById(R.id.tab_home).performClick();
        AppRunner.openDetail(activity, 0, 0);
        play("player_free_movie");
        back(2, HomeContentListFragment.class);

        step("A paid movie asks for the sign-in; signed in, the parental PIN (rated above the account's level); then the"
                + " account, unpaid, meets the subscription prompt");
        AppRunner.openDetail(activity, 0, 1);
        AppRunner.clickRow(list(R.id.rv_detail), 0, R.id.exo_play);
        Activity login = AppRunner.startNext();
        ((EditText) login.findViewById(R.id.et_username)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        show("sign_in", login);
        login.findViewById(R.id.btn_sign_in).performClick();
        AppRunner.idleUntil(login::isFinishing);
        passOn(login, 10002);
        PinActivity pin = (PinActivity) AppRunner.startNext();
        ((PasswordView) pin.findViewById(R.id.et_pin)).setText("1234");
        show("parental_pin", pin);
        AppRunner.idleUntil(pin::isFinishing);
        passOn(pin, 10001);
        showDialog("subscription_prompt", "MessageIconDialogFragment");
        back(2, HomeContentListFragment.class);

        step("Downloads: a free unrated episode, signed in; its notification; the Downloads tab lists it and plays it");
        AppRunner.openDetail(activity, 1, 1);
        show("episode_detail", activity);
        AppRunner.awaitTop(activity, ContentDetailFragment.class).getView().findViewById(R.id.btn_download).performClick();
        ServiceController<? extends Service> service = null;
        while (DownloadTaskDao.findById("e1") == null || DownloadTaskDao.findById("e1").getStatus() != Download.STATE_COMPLETED) {
            AppRunner.idleUntil(() -> true);
            service = AppRunner.runServices(service);
        }
        System.out.println("download e1 completed: " + DownloadTaskDao.findById("e1").getDownloadPercentage() + "%");
        System.out.println("notification: " + AppRunner.describe(shadowOf(service.get()).getLastForegroundNotification()
                .contentView.apply(RuntimeEnvironment.getApplication(), null)));
        back(1, HomeContentListFragment.class);
        activity.findViewById(R.id.tab_downloads).performClick();
        AppRunner.idleUntil(() -> list(R.id.rv_list).getChildCount() == 1);
        show("downloads", activity);
        AppRunner.clickRow(list(R.id.rv_list), 0, 0);
        DialogFragment tips = showDialog("download_play_tips", "DownloadPlayTipsDialog");
        tips.getDialog().findViewById(R.id.btn1).performClick();
        play("player_offline");
        back(1, DownloadListFragment.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("servicetask").putExtra("download_action", 6).putExtra("download_id", "e1"));
        AppRunner.idleUntil(() -> list(R.id.rv_list).getChildCount() == 0);
        show("downloads_removed_from_notification", activity);
        service.destroy();

        step("More: billing information, the parental PIN check (a wrong PIN, then the right one), help");
        activity.findViewById(R.id.tab_more).performClick();
        AppRunner.clickRow(list(R.id.rv_list), 0, 0);
        BillingInformationFragment billing = AppRunner.awaitTop(activity, BillingInformationFragment.class);
        AppRunner.idleUntil(() -> billing.getView().findViewById(R.id.billing_information_tv1) != null
                && ((android.widget.TextView) billing.getView().findViewById(R.id.billing_information_tv1)).length() > 0);
        show("billing_information", activity);
        back(1, MoreListFragment.class);
        AppRunner.clickRow(list(R.id.rv_list), 1, 0);
        VerifyCurrentPinFragment check = AppRunner.awaitTop(activity, VerifyCurrentPinFragment.class);
        PasswordView pinView = check.getView().findViewById(R.id.et_pin);
        pinView.setText("0000");
        AppRunner.idleUntil(() -> check.getView().findViewById(R.id.tv_pin_error).getVisibility() == View.VISIBLE);
        show("pin_check_wrong", activity);
        pinView.setText("1234");
        AppRunner.awaitTop(activity, MoreListFragment.class);
        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppRunner.clickRow(list(R.id.rv_list), 2, 0);
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        show("help", Robolectric.buildActivity(MoreSettingActivity.class, help).setup().get());

        JsonObject account = backend.catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject();
        step("Test code gives the account a subscription (no other code can): a series starts the episode last watched,"
                + " and a live channel plays");
        account.addProperty("subscribed", true);
        activity.findViewById(R.id.tab_home).performClick();
        AppRunner.awaitTop(activity, HomeContentListFragment.class);
        AppRunner.openDetail(activity, 0, 2);
        play("player_series_episode");
        back(1, ContentDetailFragment.class);
        back(1, HomeContentListFragment.class);
        activity.findViewById(R.id.tab_live_tv).performClick();
        AppRunner.awaitTop(activity, LiveTvListFragment.class);
        AppRunner.idleUntil(() -> list(R.id.rv_list).getChildCount() > 0);
        AppRunner.clickRow(list(R.id.rv_list), 0, 0);
        play("player_live_tv");
        account.addProperty("subscribed", false);

        step("Cast: a stand-in receiver connected with a media of audio and subtitle tracks; the expanded controller's"
                + " captions");
        MediaInfo media = new MediaInfo.Builder().setMediaTracks(Arrays.asList(
                new MediaTrack.Builder(1, MediaTrack.TYPE_AUDIO).setLanguage("cmn").build(),
                new MediaTrack.Builder(2, MediaTrack.TYPE_AUDIO).setLanguage("eng").build(),
                new MediaTrack.Builder(3, MediaTrack.TYPE_TEXT).setLanguage("may").build(),
                new MediaTrack.Builder(4, MediaTrack.TYPE_TEXT).setLanguage("eng").build())).build();
        CastContext.getSharedInstance(activity).getSessionManager().startSession(new CastSession(new RemoteMediaClient(media, new long[]{2, 4})));
        ExpandedControllerActivity expanded = Robolectric.buildActivity(ExpandedActivity.class).setup().get();
        expanded.getButtonImageViewAt(0).performClick();
        AppRunner.idleUntil(() -> true);
        java.lang.reflect.Field dialog = ExpandedActivity.class.getDeclaredField("castDialog");
        dialog.setAccessible(true);
        Dialog captions = (Dialog) dialog.get(expanded);
        AppRunner.idleUntil(() -> ((RecyclerView) captions.findViewById(R.id.rv_audio)).getChildCount() == 2);
        System.out.println("=== cast_captions: " + captions.getClass().getSimpleName());
        show("cast_captions", captions.getWindow().getDecorView());
    }

    private static void step(String description) {
        System.out.println("\n##### " + description);
    }

    private RecyclerView list(int id) {
        Fragment top = AppRunner.top(activity);
        return top == null ? null : top.getView().findViewById(id);
    }


    /**
     * Presses play on the detail (when one is in front), then shows the player with the URL it was given.
     */
    private void play(String name) throws Exception {
        if (AppRunner.top(activity) instanceof ContentDetailFragment) {
            AppRunner.clickRow(list(R.id.rv_detail), 0, R.id.exo_play);
        }
        AppRunner.idleUntil(() -> AppRunner.top(activity) instanceof PlayerFragment
                && ((MyExoplayerView) AppRunner.top(activity).getView().findViewById(R.id.exo_player_view)).getPlayer() != null);
        Player player = ((MyExoplayerView) AppRunner.top(activity).getView().findViewById(R.id.exo_player_view)).getPlayer();
        show(name, activity);
        System.out.println("player: " + AppRunner.top(activity).getClass().getSimpleName() + " plays "
                + player.getCurrentMediaItem().playbackProperties.uri + ", state " + player.getPlaybackState());
    }

    private void back(int times, Class<? extends Fragment> to) {
        for (int i = 0; i < times; i++) {
            activity.onBackPressed();
            AppRunner.idleUntil(() -> true);
        }
        AppRunner.awaitTop(activity, to);
    }

    /**
     * Hands the finished activity's result to the screen that asked for it.
     */
    private void passOn(Activity finished, int requestCode) {
        AppRunner.top(activity).onActivityResult(requestCode, shadowOf(finished).getResultCode(), null);
    }

    private DialogFragment showDialog(String name, String tag) throws Exception {
        DialogFragment[] found = new DialogFragment[1];
        AppRunner.idleUntil(() -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), tag)) != null
                && found[0].getDialog() != null);
        System.out.println("=== " + name + ": " + found[0].getClass().getSimpleName());
        show(name, found[0].getDialog().getWindow().getDecorView());
        return found[0];
    }

    private static DialogFragment find(List<Fragment> fragments, String tag) {
        for (Fragment fragment : fragments) {
            if (tag.equals(fragment.getTag())) {
                return (DialogFragment) fragment;
            }
            DialogFragment inside = find(fragment.getChildFragmentManager().getFragments(), tag);
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    private void show(String name, Activity screen) throws Exception {
        System.out.println("=== " + name + ": " + screen.getClass().getSimpleName());
        show(name, screen.getWindow().getDecorView());
    }

    private void show(String name, View root) throws Exception {
        AppRunner.idleUntil(() -> true);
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
