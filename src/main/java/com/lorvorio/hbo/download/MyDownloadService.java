/*
 * A download service backed by the application's DownloadManager, with the base context wrapped in
 * the app's language. The foreground notification shows the first downloading or removing task,
 * and the second and third get their own progress notifications, which are cancelled once fewer
 * tasks are active. Each completed download gets a notification with its own id. A receiver
 * registered for the service's lifetime handles "servicetask" broadcasts, pausing or removing a
 * download through the app's download agency. On API 21 and above, a PlatformScheduler is used
 * under the same job id.
 */
package com.lorvorio.hbo.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.util.Util;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.utils.DownloadTaskDao;
import com.lorvorio.hbo.utils.LanguageUtils;
import com.lorvorio.hbo.greendao.DownloadTaskBean;

import java.util.ArrayList;
import java.util.List;

import sg.hbo.hbogo.R;

public class MyDownloadService extends DownloadService {
    private static final String TAG = "MyDownloadService";
    private static final int FOREGROUND_NOTIFICATION_ID = 1;
    private static final int JOB_ID = 1;

    public static final String DOWNLOAD_ACTION = "download_action";
    public static final String DOWNLOAD_ID = "download_id";
    public static final String BROADCAST_ACTION_CLICK = "servicetask";
    private NotificationManager mNotificationManager;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Incremented for each completion, so every completed download keeps its own notification.
     * Counting starts again at 4 when a new service instance is created.
     */
    private int nextCompletedNotificationId = 4;

    public MyDownloadService() {
        super(JOB_ID);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LanguageUtils.applyLanguage(base);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return MyApplication.getInstance().getDownloadManager();
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads) {
        // The list is copied so that filtering does not change the list passed in. Walking it
        // backwards means a removal never shifts an element that has not been checked yet.
        List<Download> tasks = new ArrayList<>(downloads);
        // 只保留下载中或删除中的任务
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Download task = tasks.get(i);
            if (task.state != Download.STATE_DOWNLOADING && task.state != Download.STATE_REMOVING) {
                tasks.remove(task);
            }
        }
        // Positions 2 and 3 get their own notifications, cancelled once fewer tasks run.
        for (int i = 1; i < 3; i++) {
            startNotification(tasks, i);
        }
        // A foreground notification is still needed with no active task, so one is built without a
        // title or task.
        if (tasks.isEmpty()) {
            return MyApplication.getInstance().getDownloadNotificationHelper().buildProgressNotification
                    (FOREGROUND_NOTIFICATION_ID, R.drawable.exo_icon_play, null, null, null, null);
        }
        Download task = tasks.get(0);
        // The title comes from the stored task with the same request id; if none is found, the
        // notification has no title.
        DownloadTaskBean taskBean = DownloadTaskDao.findById(tasks.get(0).request.id);
        Notification notification = MyApplication.getInstance().getDownloadNotificationHelper
                ().buildProgressNotification(FOREGROUND_NOTIFICATION_ID, R.drawable.exo_icon_play, null, taskBean == null ? null :
                taskBean.getTitleInformation().getName(), null, task);
        return notification;
    }

    /**
     * A completed download gets its own notification with the task's title (ids from 4 on: 1 to 3 show progress).
     */
    @Override
    protected void onDownloadChanged(Download download) {
        if (download.state == Download.STATE_COMPLETED) {
            DownloadTaskBean taskBean = DownloadTaskDao.findById(download.request.id);
            Notification completed = MyApplication.getInstance().getDownloadNotificationHelper().buildDownloadCompletedNotification(
                    nextCompletedNotificationId, R.drawable.exo_icon_play, null, taskBean == null ? null :
                            taskBean.getTitleInformation().getName(), null, download);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(nextCompletedNotificationId++, completed);
        }
    }

    /**
     * position is a list index, and the notification id is position + 1, so indexes 1 and 2 use
     * ids 2 and 3, next to the foreground id 1.
     */
    private void startNotification(List<Download> downloads, int position) {
        // The manager and the silent channel (no lights, no vibration, no sound) are set up once,
        // on the first call; the channel is created only on Android O and above.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel nc = new NotificationChannel("download_channel", "channel_name", NotificationManager
                        .IMPORTANCE_DEFAULT);
                nc.enableLights(false);
                nc.enableVibration(false);
                nc.setSound(null, null);
                mNotificationManager.createNotificationChannel(nc);
            }
        }
        if(position < downloads.size())
        {
            Download task = downloads.get(position);
            DownloadTaskBean taskBean = DownloadTaskDao.findById(downloads.get(position).request.id);
            Notification secondNotification = MyApplication.getInstance().getDownloadNotificationHelper
                    ().buildProgressNotification(position + 1, R.drawable.exo_icon_play, null, taskBean == null ? null :
                    taskBean.getTitleInformation().getName(), null, task);
            if (mNotificationManager != null) {
                mNotificationManager.notify(position + 1, secondNotification);
            }
        } else {
            // When the list is too short for this position, the notification shown for that slot
            // earlier is removed.
            mNotificationManager.cancel(position + 1);
        }
    }

    @Nullable
    @Override
    protected Scheduler getScheduler() {
        // PlatformScheduler relies on JobScheduler, which needs API 21; below that, no scheduler
        // is returned.
        return Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PlatformScheduler(this, JOB_ID) : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerBroadCast();
    }

    private void registerBroadCast(){
        // The null check prevents registering the receiver twice, and onDestroy unregisters it and
        // clears the field.
        if(myBroadcastReceiver == null) {
            myBroadcastReceiver = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BROADCAST_ACTION_CLICK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above, the receiver is registered as not exported, so only
                // broadcasts from within the app reach it.
                registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(myBroadcastReceiver, filter);
            }
        }
    }

    @Override
    public void onDestroy() {
        if(myBroadcastReceiver != null){
            unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    private static class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!BROADCAST_ACTION_CLICK.equals(action)) {
                return;
            }

            // A missing action extra counts as 3. Only 6 removes a download; every other value
            // pauses it. Nothing happens without a download id.
            int downloadAction = intent.getIntExtra(DOWNLOAD_ACTION, 3);
            String downloadId = intent.getStringExtra(DOWNLOAD_ID);
            Log.d(TAG, "downloadAction: " + downloadAction + "   downloadId: " + downloadId);
            if (!TextUtils.isEmpty(downloadId)) {
                // 6: 删除下载, 其他: 暂停下载
                if (downloadAction != 6) {
                    MyApplication.getInstance().getDownloadAgency().pauseDownload(downloadId);
                } else {
                    // The stored task is marked as deletable before removal is requested; removal
                    // is requested even when no stored task is found.
                    DownloadTaskBean downloadTaskBean = DownloadTaskDao.findById(downloadId);
                    if (downloadTaskBean != null)
                        downloadTaskBean.setCanDelete(true);
                    MyApplication.getInstance().getDownloadAgency().removeDownload(downloadId);
                }
            }
        }
    }

}
