/*
 * Drives the whole app through one long scripted session against a local backend whose catalogue
 * JSON the test edits while it runs, printing each screen's view tree and writing a PNG of it.
 * `launch` walks the steps in order, and each step relies on what earlier ones left behind: the
 * signed-in account, stored downloads, and catalogue edits that are undone later. The private
 * helpers share the `activity` and `backend` fields. They find the fragment in front, wait for
 * dialogs by tag, hand finished activities' results back to the fragment that asked, and run the
 * download service until a task completes. `show` also drains the backend's request log, so each
 * screen's printout lists only the requests made since the previous one.
 */
package com.lorvorio.hbo;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorvorio.hbo.activity.MoreSettingActivity;
import com.lorvorio.hbo.activity.PinActivity;
import com.lorvorio.hbo.cast.ExpandedActivity;
import com.lorvorio.hbo.download.DownloadRequestFragment;
import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;
import com.lorvorio.hbo.fragment.downloads.DownloadListFragment;
import com.lorvorio.hbo.fragment.home.HomeContentListFragment;
import com.lorvorio.hbo.fragment.home.HomeOtherMoreFragment;
import com.lorvorio.hbo.fragment.live.LiveTvListFragment;
import com.lorvorio.hbo.fragment.more.BillingInformationFragment;
import com.lorvorio.hbo.fragment.more.MoreListFragment;
import com.lorvorio.hbo.fragment.more.VerifyCurrentPinFragment;
import com.lorvorio.hbo.fragment.player.PlayerFragment;
import com.lorvorio.hbo.fragment.player.SeriesPlayerFragment;
import com.lorvorio.hbo.fragment.search.SearchListFragment;
import com.lorvorio.hbo.utils.DownloadTaskDao;
import com.lorvorio.hbo.widget.MyExoplayerView;
import com.lorvorio.hbo.widget.PasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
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
    /**
     * Parallel to `TAB_LISTS`: tab button i leads to list fragment i. For example, index 3 pairs
     * `tab_downloads` with `DownloadListFragment`, so the two arrays must keep the same order and
     * length.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_live_tv, R.id.tab_search, R.id.tab_downloads, R.id.tab_more};
    private static final List<Class<? extends Fragment>> TAB_LISTS = Arrays.asList(HomeContentListFragment.class,
            LiveTvListFragment.class, SearchListFragment.class, DownloadListFragment.class, MoreListFragment.class);

    /**
     * Set by `launch` before any screen is shown; `show` reads and clears its `requests` after
     * every screen, and steps edit its catalogue objects in place.
     */
    private BackendServer backend;
    /**
     * The main activity opened by the splash; `list`, `back`, `showDialog` and `play` all read the
     * screen in front from it, so it must be assigned before they run.
     */
    private FragmentActivity activity;

    @Test
    public void launch() throws Exception {
        // The backend starts first, because the splash already makes requests. `prepareDevice`
        // supplies the network and free storage that the download steps need later.
        backend = BackendServer.start();
        AppRunner.prepareDevice();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is resolved from the manifest, not named. `get(0)` takes the first match
        // and throws if the package declares none.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        show("splash", Robolectric.buildActivity(launcher, main).setup().get());
        // The controller is kept so the cast step can pause and resume the main activity around
        // the expanded controller.
        ActivityController<? extends Activity> mainController = AppRunner.startNextController();
        activity = (FragmentActivity) mainController.get();
        // Tab 0 is already in front when the main activity opens, so only later tabs are tapped.
        // Each shot waits for the tab's list fragment and its hidden loading indicator, and is
        // named after the button's resource entry, such as `tab_live_tv`.
        for (int i = 0; i < TABS.length; i++) {
            if (i > 0) {
                activity.findViewById(TABS[i]).performClick();
            }
            AppRunner.awaitLoaded(AppRunner.awaitTop(activity, TAB_LISTS.get(i)));
            show(activity.getResources().getResourceEntryName(TABS[i]), activity);
        }

        step("Home: a collection's \"more\" with its genre filters, another filter, then a content's detail");
        activity.findViewById(R.id.tab_home).performClick();
        AppRunner.clickRow(list(R.id.rv_list), 0, R.id.tv_more);
        AppRunner.awaitTop(activity, HomeOtherMoreFragment.class);
        // More than one filter means the genre filters have loaded beyond the first entry.
        AppRunner.idleUntil(() -> list(R.id.rv_filter).getAdapter().getItemCount() > 1);
        show("home_more", activity);
        AppRunner.clickRow(list(R.id.rv_filter), 1, 0);
        // Choosing the second filter narrows the content to exactly one item, which is then
        // opened.
        AppRunner.idleUntil(() -> list(R.id.rv_content).getAdapter().getItemCount() == 1);
        AppRunner.clickRow(list(R.id.rv_content), 0, 0);
        AppRunner.awaitTop(activity, ContentDetailFragment.class);
        // The cast list appears only once the detail's content has loaded.
        AppRunner.idleUntil(() -> list(R.id.rv_cast) != null);
        show("home_more_detail", activity);
        // Two backs: the detail, then the "more" screen.
        back(2, HomeContentListFragment.class);
        // Rail 0, item 2 is the series; the season list shows that its detail loaded.
        AppRunner.openDetail(activity, 0, 2);
        AppRunner.idleUntil(() -> list(R.id.rv_season) != null);
        show("home_series_detail", activity);
        back(1, HomeContentListFragment.class);

        step("Search: the contents with their filters, then the \"Movies\" filter");
        activity.findViewById(R.id.tab_search).performClick();
        AppRunner.idleUntil(() -> list(R.id.rv_filter).getAdapter().getItemCount() > 1);
        show("search", activity);
        // Filter position 2 is the "Movies" filter named in the step.
        AppRunner.clickRow(list(R.id.rv_filter), 2, 0);
        show("search_movies", activity);

        step("Playback: a free movie from its detail");
        activity.findViewById(R.id.tab_home).performClick();
        AppRunner.openDetail(activity, 0, 0);
        play("player_free_movie");
        // Two backs: the player, then the detail.
        back(2, HomeContentListFragment.class);

        step("The catalogue gains a rated episode in New Releases (test code adds e2); signed out, its download meets"
                + " \"Create a free account\", whose \"Register for free\" opens the sign-in; left, the prompt again");
        // `find` returns the live JSON of the collection, so appending `e2` changes what the
        // backend serves next. `newReleases` is kept so the episode can be removed again before
        // the cast step.
        JsonArray newReleases = backend.find("collections", "content_id", "c-new").getAsJsonArray("items");
        newReleases.add("e2");
        activity.findViewById(R.id.tab_home).performClick();
        // Position 3 of rail 0 is where the appended episode lands after the three items used
        // above.
        AppRunner.openDetail(activity, 0, 3).getView().findViewById(R.id.btn_download).performClick();
        showDialog("download_guest_prompt", "MessageIconDialogFragment").getDialog().findViewById(R.id.btn1).performClick();
        // The sign-in is left unfinished. Its result still goes to the download request, which
        // answers with the prompt again.
        Activity guestSignIn = AppRunner.startNext();
        show("download_guest_sign_in", guestSignIn);
        guestSignIn.finish();
        passOn(request(), guestSignIn, 10002);
        // `btn2` closes the prompt without signing in.
        showDialog("download_guest_prompt_again", "MessageIconDialogFragment").getDialog().findViewById(R.id.btn2).performClick();
        back(1, HomeContentListFragment.class);

        step("A paid movie asks for the sign-in; signed in, the parental PIN (rated above the account's level); then the"
                + " account, unpaid, meets the subscription prompt, whose confirm leaves the player");
        AppRunner.openDetail(activity, 0, 1);
        AppRunner.clickRow(list(R.id.rv_detail), 0, R.id.exo_play);
        Activity login = AppRunner.startNext();
        ((EditText) login.findViewById(R.id.et_username)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        show("sign_in", login);
        login.findViewById(R.id.btn_sign_in).performClick();
        AppRunner.idleUntil(login::isFinishing);
        // A controller-built activity's result does not reach the fragment on its own, so it is
        // handed over with the code that fragment expects.
        passOn(AppRunner.top(activity), login, 10002);
        passOn(AppRunner.top(activity), enterPin("parental_pin"), 10001);
        // Confirming the subscription prompt leaves the player, so a single back reaches Home.
        showDialog("subscription_prompt", "MessageIconDialogFragment").getDialog().findViewById(R.id.btn1).performClick();
        back(1, HomeContentListFragment.class);

        step("Downloads: a free unrated episode, signed in; its notifications; asked again, still one task; the Downloads"
                + " tab lists it and plays it after its tips; removed from its notification");
        // Rail 1, item 1 is the free unrated episode; the session is now signed in.
        AppRunner.openDetail(activity, 1, 1);
        show("episode_detail", activity);
        AppRunner.awaitTop(activity, ContentDetailFragment.class).getView().findViewById(R.id.btn_download).performClick();
        // Passing `null` makes `runServices` create the download service on the first start it
        // finds.
        ServiceController<? extends Service> service = awaitDownload("e1", null);
        // The foreground notification's remote views are inflated so they can be printed like any
        // view tree.
        System.out.println("notification: " + AppRunner.describe(shadowOf(service.get()).getLastForegroundNotification()
                .contentView.apply(RuntimeEnvironment.getApplication(), null)));
        printCompletedNotifications();
        // Counting recorded events tells when the second tap has been handled, since no screen
        // changes. Afterwards the stored task count shows whether a duplicate was added.
        int events = AppsFlyerLib.getInstance().events.size();
        AppRunner.awaitTop(activity, ContentDetailFragment.class).getView().findViewById(R.id.btn_download).performClick();
        AppRunner.idleUntil(() -> AppsFlyerLib.getInstance().events.size() > events);
        service = awaitDownload("e1", service);
        System.out.println("stored download tasks: " + DownloadTaskDao.findAll().size());
        back(1, HomeContentListFragment.class);
        activity.findViewById(R.id.tab_downloads).performClick();
        // Exactly one row: the single downloaded episode.
        AppRunner.idleUntil(() -> list(R.id.rv_list).getChildCount() == 1);
        show("downloads", activity);
        AppRunner.clickRow(list(R.id.rv_list), 0, 0);
        showDialog("download_play_tips", "DownloadPlayTipsDialog").getDialog().findViewById(R.id.btn1).performClick();
        play("player_offline");
        back(1, DownloadListFragment.class);
        // The service-task broadcast carries the content's id. The step passes only once the
        // Downloads list is empty.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("servicetask").putExtra("download_action", 6).putExtra("download_id", "e1"));
        AppRunner.idleUntil(() -> list(R.id.rv_list).getChildCount() == 0);
        show("downloads_removed_from_notification", activity);

        step("More: billing information and its help, the parental PIN check (a wrong PIN, then the right one)");
        activity.findViewById(R.id.tab_more).performClick();
        AppRunner.clickRow(list(R.id.rv_list), 0, 0);
        BillingInformationFragment billing = AppRunner.awaitTop(activity, BillingInformationFragment.class);
        // The first field starts empty, so non-empty text means the billing data arrived.
        AppRunner.idleUntil(() -> billing.getView().findViewById(R.id.billing_information_tv1) != null
                && ((TextView) billing.getView().findViewById(R.id.billing_information_tv1)).length() > 0);
        show("billing_information", activity);
        billing.getView().findViewById(R.id.billing_information_tv3).performClick();
        // `getNextStartedActivity` consumes the intent the help tap started, and that intent is
        // then built as `MoreSettingActivity`.
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        show("help", Robolectric.buildActivity(MoreSettingActivity.class, help).setup().get());
        back(1, MoreListFragment.class);
        // Row 1 of the More list opens the parental PIN check.
        AppRunner.clickRow(list(R.id.rv_list), 1, 0);
        VerifyCurrentPinFragment check = AppRunner.awaitTop(activity, VerifyCurrentPinFragment.class);
        PasswordView pinView = check.getView().findViewById(R.id.et_pin);
        // "0000" is not the account's PIN, so the error shows. "1234" then returns to the More
        // list and leaves a toast.
        pinView.setText("0000");
        AppRunner.idleUntil(() -> check.getView().findViewById(R.id.tv_pin_error).getVisibility() == View.VISIBLE);
        show("pin_check_wrong", activity);
        pinView.setText("1234");
        AppRunner.awaitTop(activity, MoreListFragment.class);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        // Live references into the backend catalogue: changes to them take effect on the next
        // request with no restart.
        JsonObject account = backend.catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject();
        JsonObject episodeMetadata = backend.find("contents", "contentId", "e2").getAsJsonObject("metadata");
        step("Test code gives the account a subscription (no other code can) and rates e2 M18, above the account's"
                + " level: the series starts e2, the episode last watched, after its PIN");
        account.addProperty("subscribed", true);
        episodeMetadata.addProperty("rating", "M18");
        activity.findViewById(R.id.tab_home).performClick();
        // choosing Home again reloads it, with the new rating
        AppRunner.awaitLoaded(AppRunner.awaitTop(activity, HomeContentListFragment.class));
        activity.findViewById(R.id.tab_home).performClick();
        AppRunner.openDetail(activity, 0, 2);
        AppRunner.clickRow(list(R.id.rv_detail), 0, R.id.exo_play);
        // The episode's M18 rating asks for the PIN before the series player starts.
        Activity episodePin = enterPin("parental_pin_episode");
        passOn(AppRunner.awaitTop(activity, SeriesPlayerFragment.class), episodePin, 10001);
        play("player_series_episode");
        // Two backs: the series player, then the detail.
        back(2, HomeContentListFragment.class);

        step("The rated episode downloads after its PIN and its audio language; offline, the copy asks for the PIN"
                + " again before it plays");
        AppRunner.openDetail(activity, 0, 3).getView().findViewById(R.id.btn_download).performClick();
        // This PIN result goes to the download request, which goes on to ask for the audio
        // language.
        passOn(request(), enterPin("parental_pin_download"), 10001);
        DialogFragment audio = showDialog("download_audio", "DownloadAudioSelectorDialog");
        // The first language is chosen. The download then runs on the service controller kept from
        // the earlier downloads.
        AppRunner.clickRow(audio.getDialog().findViewById(R.id.rv_list), 0, 0);
        service = awaitDownload("e2", service);
        back(1, HomeContentListFragment.class);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored after the offline playback.
        // Setting it to `null` makes the device appear offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.tab_downloads).performClick();
        AppRunner.clickRow(list(R.id.rv_list), 0, 0);
        showDialog("download_play_tips_rated", "DownloadPlayTipsDialog").getDialog().findViewById(R.id.btn1).performClick();
        // Even offline, the rated copy asks for the PIN after its tips dialog.
        passOn(AppRunner.top(activity), enterPin("parental_pin_offline"), 10001);
        play("player_offline_rated");
        back(1, DownloadListFragment.class);
        shadowOf(connectivity).setActiveNetworkInfo(network);

        step("An account that must set a PIN and has none (test code): the download asks to set it up first, and the"
                + " next download asks for the new PIN; then an account on hold: \"Update payment\" opens the billing"
                + " information in front");
        // The string "false" marks the account as needing a PIN setup before the rated download.
        account.addProperty("parentalControl", "false");
        activity.findViewById(R.id.tab_home).performClick();
        AppRunner.openDetail(activity, 0, 3).getView().findViewById(R.id.btn_download).performClick();
        showDialog("download_pin_setup", "MessageIconDialogFragment").getDialog().findViewById(R.id.btn1).performClick();
        // The result of setting the PIN goes to the download request; the next tap then asks for
        // the new PIN.
        passOn(request(), enterPin("set_parental_pin"), 12201);
        AppRunner.awaitTop(activity, ContentDetailFragment.class).getView().findViewById(R.id.btn_download).performClick();
        passOn(request(), enterPin("parental_pin_after_setup"), 10001);
        // The audio dialog is dismissed without a choice, so no download starts from this tap.
        showDialog("download_audio_after_setup", "DownloadAudioSelectorDialog").dismiss();
        account.addProperty("accountStatus", "Hold");
        AppRunner.awaitTop(activity, ContentDetailFragment.class).getView().findViewById(R.id.btn_download).performClick();
        // `btn1` is "Update payment", which brings the billing information in front.
        showDialog("download_account_on_hold", "AccountStatusHoldOrGraceDialogFragment").getDialog().findViewById(R.id.btn1).performClick();
        AppRunner.awaitLoaded(AppRunner.awaitTop(activity, BillingInformationFragment.class));
        show("download_billing_information", activity);
        // Restored at once so later steps see an active account.
        account.addProperty("accountStatus", "Active");
        // Two backs: the billing information, then the detail.
        back(2, HomeContentListFragment.class);

        step("A live channel plays, with the extra controls hidden");
        activity.findViewById(R.id.tab_live_tv).performClick();
        AppRunner.awaitTop(activity, LiveTvListFragment.class);
        AppRunner.idleUntil(() -> list(R.id.rv_list).getChildCount() > 0);
        AppRunner.clickRow(list(R.id.rv_list), 0, 0);
        play("player_live_tv");
        back(1, LiveTvListFragment.class);
        // All three catalogue edits are undone, so the cast step works with the original
        // catalogue. `remove` drops the last item, which is the appended `e2`.
        account.addProperty("subscribed", false);
        episodeMetadata.addProperty("rating", "PG13");
        newReleases.remove(newReleases.size() - 1);

        step("Cast: the free movie's cast button opens the app's chooser with the stand-in receiver; chosen, the"
                + " receiver gets the movie and the expanded controller opens in front (captions); back at the player, the"
                + " button opens the app's controller; the tabs show the mini controller; stopping the cast hands the"
                + " playback back to the player");
        activity.findViewById(R.id.tab_home).performClick();
        AppRunner.openDetail(activity, 0, 0);
        play("player_before_cast");
        AppRunner.top(activity).getView().findViewById(R.id.media_route_button).performClick();
        // The tag carries the support-library prefix that the media router uses for its chooser
        // dialog.
        DialogFragment chooser = showDialog("cast_chooser", "android.support.v7.mediarouter:MediaRouteChooserDialogFragment");
        ListView receivers = chooser.getDialog().findViewById(androidx.mediarouter.R.id.mr_chooser_list);
        receivers.performItemClick(receivers.getChildAt(0), 0, 0);
        // Pausing mirrors the main activity being covered by the expanded controller; it is
        // resumed once that activity finishes.
        mainController.pause();
        ExpandedActivity expanded = (ExpandedActivity) AppRunner.startNext();
        show("cast_expanded", expanded);
        // The first control button opens the captions dialog. The dialog is read from the private
        // `castDialog` field, because no public getter exposes it.
        expanded.getButtonImageViewAt(0).performClick();
        Field dialog = ExpandedActivity.class.getDeclaredField("castDialog");
        dialog.setAccessible(true);
        Dialog captions = (Dialog) dialog.get(expanded);
        // Captions are shown only once the audio list has rows.
        AppRunner.idleUntil(() -> ((RecyclerView) captions.findViewById(R.id.rv_audio)).getChildCount() > 0);
        System.out.println("=== cast_captions: " + captions.getClass().getSimpleName());
        show("cast_captions", captions.getWindow().getDecorView());
        captions.dismiss();
        expanded.finish();
        mainController.resume();
        // With a session running, the same button opens the controller dialog rather than the
        // chooser.
        AppRunner.top(activity).getView().findViewById(R.id.media_route_button).performClick();
        showDialog("cast_controller", "android.support.v7.mediarouter:MediaRouteControllerDialogFragment").dismiss();
        activity.findViewById(R.id.tab_live_tv).performClick();
        show("live_tv_casting", activity);
        activity.findViewById(R.id.tab_home).performClick();
        AppRunner.top(activity).getView().findViewById(R.id.media_route_button).performClick();
        // `button1` stops the cast. `play` then confirms that playback is back in the local
        // player.
        showDialog("cast_controller_stop", "android.support.v7.mediarouter:MediaRouteControllerDialogFragment")
                .getDialog().findViewById(android.R.id.button1).performClick();
        play("player_after_cast");
    }

    /**
     * Prints a header so the output of each step stands apart.
     */
    private static void step(String description) {
        System.out.println("\n##### " + description);
    }

    /**
     * Returns `null` when no fragment is visible, and also when the fragment in front has no view
     * with the id. Waits such as `list(...) != null` rely on this.
     */
    private RecyclerView list(int id) {
        Fragment top = AppRunner.top(activity);
        return top == null ? null : top.getView().findViewById(id);
    }


    /**
     * Presses play on the detail (when one is in front), then shows the player with the URL it was given.
     */
    private void play(String name) throws Exception {
        // Play is pressed only from a detail. Live TV and downloaded copies open the player by
        // themselves.
        if (AppRunner.top(activity) instanceof ContentDetailFragment) {
            AppRunner.clickRow(list(R.id.rv_detail), 0, R.id.exo_play);
        }
        // Waits for both a player fragment in front and a player attached to its view. The player
        // is set after the fragment appears.
        AppRunner.idleUntil(() -> AppRunner.top(activity) instanceof PlayerFragment
                && ((MyExoplayerView) AppRunner.top(activity).getView().findViewById(R.id.exo_player_view)).getPlayer() != null);
        Player player = ((MyExoplayerView) AppRunner.top(activity).getView().findViewById(R.id.exo_player_view)).getPlayer();
        show(name, activity);
        // Prints the URI of the current media item and the numeric playback state.
        System.out.println("player: " + AppRunner.top(activity).getClass().getSimpleName() + " plays "
                + player.getCurrentMediaItem().playbackProperties.uri + ", state " + player.getPlaybackState());
    }

    private void back(int times, Class<? extends Fragment> to) {
        for (int i = 0; i < times; i++) {
            // Between backs, the looper runs for one slice so each back is handled before the
            // next. The final wait checks that the expected screen is in front.
            activity.onBackPressed();
            AppRunner.idleUntil(() -> true);
        }
        AppRunner.awaitTop(activity, to);
    }

    /**
     * Hands the finished activity's result to the screen that asked for it.
     */
    private void passOn(Fragment to, Activity finished, int requestCode) {
        // Only the result code is passed; the data intent is always `null`.
        to.onActivityResult(requestCode, shadowOf(finished).getResultCode(), null);
    }

    /**
     * The download request of the detail in front.
     */
    private Fragment request() {
        // Returns `null` when the screen in front holds no download request.
        return AppRunner.top(activity).getChildFragmentManager().findFragmentByTag(DownloadRequestFragment.TAG);
    }

    /**
     * Types the account's PIN into the PIN screen the app opened; returns the screen, finished.
     */
    private Activity enterPin(String name) throws Exception {
        // Typing a full PIN submits it without a button. The screen is shot before the wait for it
        // to finish.
        PinActivity pin = (PinActivity) AppRunner.startNext();
        ((PasswordView) pin.findViewById(R.id.et_pin)).setText("1234");
        show(name, pin);
        AppRunner.idleUntil(pin::isFinishing);
        return pin;
    }

    /**
     * Runs the download service as the system would until the content's download completes.
     */
    private ServiceController<? extends Service> awaitDownload(String id, ServiceController<? extends Service> service) {
        // Loops until the task exists and reports completed. Each pass idles the main looper, then
        // delivers any new service starts, threading the same controller through every pass.
        while (DownloadTaskDao.findById(id) == null || DownloadTaskDao.findById(id).getStatus() != Download.STATE_COMPLETED) {
            AppRunner.idleUntil(() -> true);
            service = AppRunner.runServices(service);
        }
        System.out.println("download " + id + " completed: " + DownloadTaskDao.findById(id).getDownloadPercentage() + "%");
        return service;
    }

    private static void printCompletedNotifications() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // Notifications without the ongoing flag are taken as the completed ones; the ongoing
            // progress notification is skipped.
            if ((notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                System.out.println("completed notification: " + AppRunner.describe(notification.contentView.apply(RuntimeEnvironment.getApplication(), null)));
            }
        }
    }

    private DialogFragment showDialog(String name, String tag) throws Exception {
        // A one-element array lets the waiting lambda keep the fragment it found.
        DialogFragment[] found = new DialogFragment[1];
        // A match counts only once its dialog exists, meaning the fragment has been shown and not
        // just added.
        AppRunner.idleUntil(() -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), tag)) != null
                && found[0].getDialog() != null);
        System.out.println("=== " + name + ": " + found[0].getClass().getSimpleName());
        show(name, found[0].getDialog().getWindow().getDecorView());
        return found[0];
    }

    /**
     * Depth-first: a fragment's own tag is checked before its children. A fragment with a matching
     * tag is assumed to be a `DialogFragment`.
     */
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
        // Idles once first so pending layout and drawing finish before the tree is read.
        AppRunner.idleUntil(() -> true);
        System.out.print(AppRunner.describe(root));
        // The path is relative to the working directory, and each name overwrites any earlier file
        // with the same name.
        File png = new File("target/launch/" + name + ".png");
        AppRunner.writePng(root, png);
        System.out.println("PNG: " + png.getAbsolutePath());
        // The list is locked while it is printed and cleared, so the next screen starts with an
        // empty log.
        synchronized (backend.requests) {
            System.out.println("backend requests: " + backend.requests);
            backend.requests.clear();
        }
    }
}
