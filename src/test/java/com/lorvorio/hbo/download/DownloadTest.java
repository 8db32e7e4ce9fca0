/*
 * Robolectric tests for offline downloads. They cover starting a download from a content detail
 * screen, the prompts a request can meet (sign-in, subscription, parental PIN, account hold, Wi-Fi
 * on tablets, storage, expiry), the download service's notifications and the download agency's
 * callbacks. Each test starts from setUp with a fresh process, a prepared device and a new
 * MainActivity. Requests go through requestDownload, or openEpisode followed by a click on the
 * detail's download button. awaitTask polls the stored DownloadTaskBean while passing the
 * ServiceController through AppRunner.runServices, and tearDown destroys the last controller kept
 * in the service field. Tests that edit the backend catalogue put the values back in finally
 * blocks.
 */
package com.lorvorio.hbo.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.lorvorio.hbo.AppRunner;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvorio.hbo.activity.BillingActivity;
import com.lorvorio.hbo.activity.MainActivity;
import com.lorvorio.hbo.activity.VerifyParentalPINActivity;
import com.lorvorio.hbo.activity.login.LoginSelectActivity;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.common.Constants;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.dialog.AccountStatusHoldOrGraceDialogFragment;
import com.lorvorio.hbo.dialog.Message2VerticalBtnDialogFragment;
import com.lorvorio.hbo.dialog.MessageDialogFragment;
import com.lorvorio.hbo.dialog.MessageIconDialogFragment;
import com.lorvorio.hbo.fragment.downloads.DownloadAudioSelectorDialog;
import com.lorvorio.hbo.fragment.downloads.DownloadListFragment;
import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;
import com.lorvorio.hbo.fragment.home.HomeContentListFragment;
import com.lorvorio.hbo.fragment.more.BillingInformationFragment;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.utils.DownloadTaskDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import sg.hbo.hbogo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Rebuilt by the expiry test after it edits the catalogue.
     */
    private FragmentActivity main;
    /**
     * Stays null until a test runs or builds a service. tearDown destroys it only when it is set.
     */
    private ServiceController<?> service;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        AppRunner.resetProcess();
        AppRunner.prepareDevice();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void requestDownload(int rail, int item) {
        // Rail 1, item 1 is the episode whose task the tests then await as e1.
        AppRunner.openDetail(main, rail, item).getView().findViewById(R.id.btn_download).performClick();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private DownloadTaskBean awaitTask(String id, int state) {
        AppRunner.idleUntil(() -> {
            // Each poll hands the current controller to runServices and keeps the one it returns.
            // This way a started service survives across polls and tearDown can destroy it.
            service = AppRunner.runServices(service);
            DownloadTaskBean task = DownloadTaskDao.findById(id);
            return task != null && task.getStatus() == state;
        });
        // The task is looked up again because the one found inside the lambda is not visible here.
        return DownloadTaskDao.findById(id);
    }

    private void notificationButton(int action, String id) {
        // Broadcasts a servicetask intent with an action code and a download id. The tests send 3
        // and 6.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("servicetask").putExtra("download_action", action).putExtra("download_id", id));
    }

    /**
     * The dialog of the type that the detail screen or its download request shows.
     */
    private DialogFragment shownDialog(Class<? extends Message2VerticalBtnDialogFragment> type) {
        // Waits for the detail screen to be on top, then searches its nested child fragments for
        // the dialog.
        Fragment detail = AppRunner.awaitTop(main, ContentDetailFragment.class);
        DialogFragment[] shown = new DialogFragment[1];
        // The dialog fragment can be added before its Dialog is created, so the wait covers both.
        AppRunner.idleUntil(() -> (shown[0] = find(detail, type)) != null && shown[0].getDialog() != null);
        return shown[0];
    }

    private String dialogMessage(Class<? extends Message2VerticalBtnDialogFragment> type) {
        return ((TextView) shownDialog(type).getDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /**
     * Opens the detail of an episode that is in no collection.
     */
    private ContentDetailFragment openEpisode(String id) {
        Fragment home = AppRunner.awaitTop(main, HomeContentListFragment.class);
        // The episode is read from the backend catalogue by contentId and turned into a
        // ContentBean with Gson, then started from the home list. The instance returned is the one
        // the caller clicks on.
        ContentDetailFragment episode = ContentDetailFragment.newInstance(new Gson().fromJson(
                BackendServer.start().find("contents", "contentId", id), ContentBean.class), "Test");
        ((HomeContentListFragment) home).start(episode);
        AppRunner.awaitTop(main, ContentDetailFragment.class);
        return episode;
    }

    private static DialogFragment find(Fragment parent, Class<?> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            // Searches depth first and returns the first match in fragment order. The cast assumes
            // the given type is a DialogFragment type.
            DialogFragment found = type.isInstance(fragment) ? (DialogFragment) fragment : find(fragment, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFreeUnratedEpisodeDownloadsOnceWithItsNotificationsAndTheDownloadsTabListsIt() {
        AppRunner.signIn();
        requestDownload(1, 1);
        DownloadTaskBean task = awaitTask("e1", Download.STATE_COMPLETED);
        // A completed task stores 100 as its percentage, the series name, and a positive
        // completion time.
        assertEquals(100f, task.getDownloadPercentage(), 0f);
        assertEquals("Harbour Lights", task.getSeriesName());
        assertTrue(task.getDownloadCompleteTime() > 0);
        // The last event recorded by the analytics library must name content e1.
        assertTrue(AppsFlyerLib.getInstance().events.get(AppsFlyerLib.getInstance().events.size() - 1).contains("af_content_id=e1"));
        // While running, the service's foreground notification uses the download_notification
        // layout.
        assertEquals(R.layout.download_notification, shadowOf((Service) service.get()).getLastForegroundNotification().contentView.getLayoutId());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 4 holds the completion. Its flags must not include FLAG_ONGOING_EVENT,
        // so the user can dismiss it.
        Notification completed = shadowOf(notifications).getNotification(4);
        assertEquals(0, completed.flags & Notification.FLAG_ONGOING_EVENT);
        // The RemoteViews are inflated so their texts can be read.
        View completedView = completed.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Arrival", ((TextView) completedView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(main.getString(R.string.exo_download_completed), ((TextView) completedView.findViewById(R.id.tv_progress)).getText().toString());

        // asked again, the content keeps its one stored task
        int events = AppsFlyerLib.getInstance().events.size();
        AppRunner.awaitTop(main, ContentDetailFragment.class).getView().findViewById(R.id.btn_download).performClick();
        // A second press on the same detail. Waiting for a new analytics event shows the request
        // was handled before the test checks that only one task is stored.
        AppRunner.idleUntil(() -> AppsFlyerLib.getInstance().events.size() > events);
        awaitTask("e1", Download.STATE_COMPLETED);
        assertEquals(1, DownloadTaskDao.findAll().size());

        main.findViewById(R.id.tab_downloads).performClick();
        Fragment downloads = AppRunner.awaitTop(main, DownloadListFragment.class);
        RecyclerView list = downloads.getView().findViewById(R.id.rv_list);
        // The downloads list fills asynchronously and must show exactly one row.
        AppRunner.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Arrival", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("100% Downloaded", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        notificationButton(6, "e1");
        // After action 6, both the stored task and its row must be gone.
        AppRunner.idleUntil(() -> DownloadTaskDao.findById("e1") == null && list.getChildCount() == 0);
    }

    @Test
    public void aSecondDownloadsProgressNotificationEndsWhenNoneRuns() {
        // The service is created directly here, not through a download request.
        service = Robolectric.buildService(MyDownloadService.class).create();
        List<Download> running = new ArrayList<>();
        for (String id : new String[]{"a", "b"}) {
            // Two downloads in the downloading state, each with content length 10 and no failure.
            running.add(new Download(new DownloadRequest.Builder(id, Uri.parse("http://localhost/" + id)).build(),
                    Download.STATE_DOWNLOADING, 0, 0, 10, 0, Download.FAILURE_REASON_NONE));
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ((MyDownloadService) service.get()).getForegroundNotification(running);
        assertNotNull(shadowOf(notifications).getNotification(2));
        ((MyDownloadService) service.get()).getForegroundNotification(new ArrayList<>());
        assertNull(shadowOf(notifications).getNotification(2));
    }

    @Test
    public void pauseFromTheNotificationStopsTheDownload() {
        // The throttled rate keeps e1 downloading long enough for action 3 to reach it before it
        // completes. The finally block removes the rate for later tests.
        BackendServer.start().catalogue().addProperty("mediaBytesPerSecond", 200000);
        try {
            AppRunner.signIn();
            requestDownload(1, 1);
            awaitTask("e1", Download.STATE_DOWNLOADING);
            notificationButton(3, "e1");
            awaitTask("e1", Download.STATE_STOPPED);
        } finally {
            BackendServer.start().catalogue().remove("mediaBytesPerSecond");
        }
    }

    @Test
    public void aPaidEpisodeMeetsTheSubscriptionPromptUntilSubscribedThenOffersItsAudioLanguages() {
        JsonObject account = BackendServer.start().catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject();
        AppRunner.signIn();
        // A completed e1 task is stored first, so the test can check that the subscription prompt
        // leaves stored downloads alone.
        DownloadTaskBean stored = new DownloadTaskBean();
        stored.setContentId("e1");
        stored.setStatus(Download.STATE_COMPLETED);
        DownloadTaskDao.save(stored);
        // e2 (two audio languages) is in no collection
        ContentDetailFragment episode = openEpisode("e2");
        episode.getView().findViewById(R.id.btn_download).performClick();
        // While the account is not subscribed, the paid episode shows the one_step_access_hbo
        // prompt.
        assertEquals(main.getString(R.string.one_step_access_hbo), dialogMessage(MessageIconDialogFragment.class));
        // the prompt leaves the downloads stored
        assertEquals(1, DownloadTaskDao.findAll().size());

        // The backend account is changed in place. The next press then reaches the audio language
        // selector instead of the prompt.
        account.addProperty("subscribed", true);
        try {
            episode.getView().findViewById(R.id.btn_download).performClick();
            AppRunner.idleUntil(() -> find(episode, DownloadAudioSelectorDialog.class) != null);
        } finally {
            account.addProperty("subscribed", false);
        }
    }

    @Test
    public void thePromptsOfARequestLeadToTheSignInThePinSetupAndTheBillingInformation() {
        JsonObject account = BackendServer.start().catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject();
        JsonObject episodeMetadata = BackendServer.start().find("contents", "contentId", "e2").getAsJsonObject("metadata");
        // The M18 rating makes the later requests in this test go through the parental PIN steps.
        // The finally block puts PG13 back.
        episodeMetadata.addProperty("rating", "M18");
        try {
            ContentDetailFragment episode = openEpisode("e2");
            // No sign-in happens before this click, so the guest meets the create_free_account
            // prompt. Its btn1 leads to LoginSelectActivity.
            episode.getView().findViewById(R.id.btn_download).performClick();
            DialogFragment prompt = shownDialog(MessageIconDialogFragment.class);
            assertEquals(main.getString(R.string.create_free_account), dialogMessage(MessageIconDialogFragment.class));
            prompt.getDialog().findViewById(R.id.btn1).performClick();
            assertEquals(LoginSelectActivity.class.getName(), AppRunner.nextActivity());
            // the guest leaves the sign-in: asked again
            Fragment request = episode.getChildFragmentManager().findFragmentByTag(DownloadRequestFragment.TAG);
            // A cancelled result brings the same prompt back.
            request.onActivityResult(10002, Activity.RESULT_CANCELED, null);
            assertEquals(main.getString(R.string.create_free_account), dialogMessage(MessageIconDialogFragment.class));
            shownDialog(MessageIconDialogFragment.class).getDialog().findViewById(R.id.btn2).performClick();

            // subscribed, a PIN is required and none is set: the PIN setup comes before the download
            account.addProperty("subscribed", true);
            // parentalControl is stored as the string "false" here and "true" afterwards.
            account.addProperty("parentalControl", "false");
            AppRunner.signIn();
            episode.getView().findViewById(R.id.btn_download).performClick();
            assertEquals(main.getString(R.string.set_up_your_pcp_now), dialogMessage(MessageIconDialogFragment.class));
            shownDialog(MessageIconDialogFragment.class).getDialog().findViewById(R.id.btn1).performClick();
            // btn1 on the PIN prompt starts BillingActivity, which is where the new PIN is
            // entered.
            Activity setPin = AppRunner.startNext();
            assertEquals(BillingActivity.class, setPin.getClass());
            // the new PIN is asked for from the next rated request on
            request.onActivityResult(12201, AppRunner.enterPin(setPin, "1357"), null);
            episode.getView().findViewById(R.id.btn_download).performClick();
            Activity pin = AppRunner.startNext();
            assertEquals(VerifyParentalPINActivity.class, pin.getClass());
            // After the PIN screen's result, the request goes on to the audio language selector.
            request.onActivityResult(10001, AppRunner.enterPin(pin, "1357"), null);
            AppRunner.idleUntil(() -> find(episode, DownloadAudioSelectorDialog.class) != null);

            // on hold: updating the payment opens the billing information in front
            account.addProperty("accountStatus", "Hold");
            episode.getView().findViewById(R.id.btn_download).performClick();
            // On hold, the request shows the hold-or-grace dialog. Its btn1 brings
            // BillingInformationFragment to the top.
            shownDialog(AccountStatusHoldOrGraceDialogFragment.class).getDialog().findViewById(R.id.btn1).performClick();
            // its requests end within this test
            AppRunner.awaitLoaded(AppRunner.awaitTop(main, BillingInformationFragment.class));
        } finally {
            // Restores every account field the flow changed, including the PIN, and the episode's
            // rating.
            account.addProperty("subscribed", false);
            account.addProperty("parentalControl", "true");
            account.addProperty("pin", "1234");
            account.addProperty("accountStatus", "Active");
            episodeMetadata.addProperty("rating", "PG13");
        }
    }

    @Test
    public void aTabletNeedsWifiAndTooLittleStorageIsTold() {
        AppRunner.signIn();
        // The sw600dp qualifier gives a tablet configuration, and the request is refused with the
        // download_error_without_wifi message.
        RuntimeEnvironment.setQualifiers("sw600dp");
        requestDownload(1, 1);
        assertEquals(main.getString(R.string.download_error_without_wifi), dialogMessage(MessageDialogFragment.class));
        // Back to phone width, so the next request passes the Wi-Fi check and meets the storage
        // one.
        RuntimeEnvironment.setQualifiers("sw360dp");

        // StatFs for the files base directory now reports 100 blocks total, free and available,
        // which the request treats as too little.
        ShadowStatFs.registerStats(Constants.getFilesBaseDir(), 100, 100, 100);
        main.onBackPressed();
        requestDownload(1, 1);
        assertEquals(main.getString(R.string.external_storage_not_enough), dialogMessage(MessageDialogFragment.class));
    }

    @Test
    public void theAgencyTellsACompletionOnceAndAnUnknownProgressAsNone() {
        DownloadTaskBean task = new DownloadTaskBean();
        task.setContentId("x");
        task.setStatus(Download.STATE_DOWNLOADING);
        DownloadTaskDao.save(task);
        // One-element array so the anonymous listener can count calls.
        int[] completions = {0};
        AbstractDownloadAgency agency = MyApplication.getInstance().getDownloadAgency();
        agency.addListener(new AbstractDownloadAgency.DownloadTrackerCallback() {
            @Override
            public void onComplete(DownloadTaskBean downloadTask) {
                completions[0]++;
            }
        });
        Download completed = new Download(new DownloadRequest.Builder("x", Uri.parse("http://localhost/x")).build(),
                Download.STATE_COMPLETED, 0, 0, 10, 0, Download.FAILURE_REASON_NONE);
        // The same completed Download is reported twice, and the listener must fire only once.
        agency.notifyCurrentDownloads(completed);
        agency.notifyCurrentDownloads(completed);
        AppRunner.idleUntil(() -> true);
        // Removes the counting listener so it is not left on the application's agency.
        agency.clearListeners();
        assertEquals(1, completions[0]);
        // The Download was built without progress data, so the stored percentage is 0 while the
        // status still becomes completed.
        assertEquals(0f, DownloadTaskDao.findById("x").getDownloadPercentage(), 0f);
        assertEquals(Download.STATE_COMPLETED, DownloadTaskDao.findById("x").getStatus());
    }

    @Test
    public void anExpiredEpisodeIsNotDownloaded() {
        AppRunner.signIn();
        JsonObject availability = BackendServer.start().find("contents", "contentId", "e1").getAsJsonObject("availability");
        // availableTo is set to an instant in the past.
        availability.addProperty("availableTo", "2020-01-01T00:00:00.000Z");
        try {
            // MainActivity is rebuilt after the edit, so the screens load the changed
            // availability.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            requestDownload(1, 1);
            // The request is refused with a toast naming the end of availability.
            AppRunner.idleUntil(() -> "Available before 01/01/2020".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores a far-future availability for later tests.
            availability.addProperty("availableTo", "2099-12-31T00:00:00.000Z");
        }
    }
}
