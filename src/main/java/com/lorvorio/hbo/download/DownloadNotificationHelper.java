/*
 * Builds download notifications from two custom RemoteViews layouts, a standard one and an
 * expanded one. When a Download is given, each layout gets pause and remove buttons that send
 * broadcasts. Progress notifications are ongoing and use a 0 to 100 bar. Completed and failed
 * notifications have no bar and show a status string instead. Every build goes through
 * buildNotification on one shared builder, and on API 26 and above it also registers the channel.
 */
package com.lorvorio.hbo.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.Download;

import sg.hbo.hbogo.R;

public final class DownloadNotificationHelper {
    /**
     * Title id used when a download is neither active nor being removed. Progress notifications
     * always pass a range of 100, so the views never look up this id.
     */
    @StringRes private static final int NULL_STRING_ID = 0;
    private final Context context;
    private final String channelId;
    /**
     * A single builder is reused. buildNotification sets the same fields on every call, so no
     * setting carries over from the previous notification.
     */
    private final NotificationCompat.Builder notificationBuilder;
    private NotificationManager mNotificationManager;

    /**
     * @param context A context.
     * @param channelId The id of the notification channel to use on API 26 and above.
     */
    public DownloadNotificationHelper(Context context,String channelId) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        notificationBuilder = new NotificationCompat.Builder(this.context,channelId);
        if (mNotificationManager == null){
            mNotificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * Builds an ongoing progress {@link Notification} for the given download.
     *
     * @param smallIcon A small icon for the notification.
     * @param contentIntent An optional content intent to send when the notification is clicked.
     * @param download The current download, or null.
     * @return The notification.
     */
    public Notification buildProgressNotification(
            int notificationId,
            @DrawableRes int smallIcon,
            @Nullable PendingIntent contentIntent,
            @Nullable String message,
            @Nullable String title,
            Download download) {
        // Sum of the percentages, later divided by downloadCount. With only one download it is
        // that download's percentage, or 0.
        float progress = 0;
        boolean percentageUnknown;
        boolean hasDownloadedBytes;
        boolean active;
        boolean removing;
        int downloadCount;

        // Three cases: removing; restarting or downloading, the only active case; everything else,
        // including a null download.
        if (download != null && download.state == Download.STATE_REMOVING) {
            percentageUnknown = true;
            hasDownloadedBytes = false;
            active = false;
            removing = true;
            downloadCount = 0;
        } else if (download != null
                && (download.state == Download.STATE_RESTARTING || download.state == Download.STATE_DOWNLOADING)) {
            float downloadProgress = download.getPercentDownloaded();
            // PERCENTAGE_UNSET means the percentage is unknown, for example when the total length
            // is not known. The progress then stays 0.
            if (downloadProgress != C.PERCENTAGE_UNSET) {
                progress += downloadProgress;
                percentageUnknown = false;
            } else {
                percentageUnknown = true;
            }
            hasDownloadedBytes = download.getBytesDownloaded() > 0;
            active = true;
            removing = false;
            downloadCount = 1;
        } else {
            percentageUnknown = true;
            hasDownloadedBytes = false;
            active = false;
            removing = false;
            downloadCount = 0;
        }
        // The title id is "downloading" when active, "removing" when removing, and otherwise
        // NULL_STRING_ID.
        int titleStringId = active ? R.string.exo_download_downloading
                : removing ? R.string.exo_download_removing : NULL_STRING_ID;
        boolean indeterminateProgress;
        int currentProgress;
        if (active) {
            // The bar spins only when the percentage is unknown but bytes have arrived. With an
            // unknown percentage and zero bytes, it shows a fixed bar at 0.
            indeterminateProgress = percentageUnknown && hasDownloadedBytes;
            // downloadCount is always 1 here, so this only truncates: 42.7 percent gives 42.
            currentProgress = (int) (progress / downloadCount);
        } else {
            currentProgress = 0;
            indeterminateProgress = true;
        }

        // Arguments are passed by position, so this call's title fills buildNotification's message
        // parameter and its message fills the title parameter. The name text in the views
        // therefore shows the message argument.
        return buildNotification(
                notificationId,download, smallIcon, contentIntent, title, titleStringId, message,
                /* maxProgress= */ 100,
                currentProgress,
                indeterminateProgress,
                /* ongoing= */ true,
                /* showWhen= */ false);
    }

    /**
     * The range is 0 with a fixed bar, so the views show the titleStringId text instead of a
     * percentage. It is not ongoing and shows its time, so the user can dismiss it.
     */
    private Notification buildEndStateNotification(
            int notificationId,
            @DrawableRes int smallIcon,
            @Nullable PendingIntent contentIntent,
            @Nullable String message,
            @Nullable String title,
            @StringRes int titleStringId,
            Download download) {
        return buildNotification(
                notificationId,
                download,
                smallIcon,
                contentIntent,
                title,
                titleStringId,
                message,
                /* maxProgress= */ 0,
                /* currentProgress= */ 0,
                /* indeterminateProgress= */ false,
                /* ongoing= */ false,
                /* showWhen= */ true);
    }

    private Notification buildNotification(
            int notificationId,
            Download download,
            @DrawableRes int smallIcon,
            @Nullable PendingIntent contentIntent,
            @Nullable String message,
            @StringRes int titleStringId,
            String title,
            int maxProgress,
            int currentProgress,
            boolean indeterminateProgress,
            boolean ongoing,
            boolean showWhen) {
        notificationBuilder.setSmallIcon(smallIcon);
        notificationBuilder.setContentIntent(contentIntent);
        // The expanded style text is always the app name, whatever the download is.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.app_name)));
        notificationBuilder.setOngoing(ongoing);
        notificationBuilder.setShowWhen(showWhen);

        // Both layouts get identical values, so the collapsed and expanded forms always agree.
        RemoteViews remoteView = buildRemoteView(notificationId, download
                , titleStringId, title, maxProgress, currentProgress, indeterminateProgress);
        RemoteViews remoteBigView = buildBigRemoteView(notificationId, download
                , titleStringId, title, maxProgress, currentProgress, indeterminateProgress);
        notificationBuilder.setCustomBigContentView(remoteBigView);
        notificationBuilder.setContent(remoteView);
        notificationBuilder.setSound(null);
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not reset its settings, so calling this on every build is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId,
                    "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        return notificationBuilder.build();
    }

    private RemoteViews buildRemoteView(
            int notificationId,
            Download download,
            int titleStringId,
            String title,
            int maxProgress,
            int currentProgress,
            boolean indeterminateProgress){
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        remoteView.setTextViewText(R.id.tv_name,title);
        // An end state (no progress range) reads its title string, completed or failed. Otherwise
        // the label comes from currentProgress alone, so an indeterminate bar still reads "0%".
        remoteView.setTextViewText(R.id.tv_progress,maxProgress == 0 ? context.getString(titleStringId) : currentProgress+"%");
        // With a range of 0 and indeterminate false, as in the end states, the bar shows empty.
        remoteView.setProgressBar(R.id.pb,maxProgress,currentProgress,indeterminateProgress);
        remoteView.setImageViewResource(R.id.iv, R.mipmap.ic_launcher);

        // Without a Download there is no request id, so the buttons are left unwired.
        if (download != null){
            Intent pauseIntent = new Intent("servicetask");
            // The pause button sends download_action 3 with the request id. The cancel button
            // below sends 6.
            pauseIntent.putExtra("download_action",3);
            pauseIntent.putExtra("download_id",download.request.id);
            // PendingIntents that differ only in extras match each other, so each needs its own
            // request code, or FLAG_UPDATE_CURRENT would make them share extras. Notification 5
            // uses 10 for pause and 11 for remove.
            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(context,notificationId*2,pauseIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            remoteView.setOnClickPendingIntent(R.id.bt_pause,pausePendingIntent);

            Intent removeIntent = new Intent("servicetask");
            removeIntent.putExtra("download_action",6);
            removeIntent.putExtra("download_id",download.request.id);
            PendingIntent removePendingIntent = PendingIntent.getBroadcast(context,notificationId*2+1,removeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            remoteView.setOnClickPendingIntent(R.id.bt_cancel,removePendingIntent);

        }
        return remoteView;
    }

    private RemoteViews buildBigRemoteView(
            int notificationId,
            Download download,
            int titleStringId,
            String title,
            int maxProgress,
            int currentProgress,
            boolean indeterminateProgress){
        // Same contents and button wiring as buildRemoteView, but with the expanded layout. It
        // uses the same request codes, so both layouts resolve to the same two PendingIntents.
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.download_big_notification);
        remoteView.setTextViewText(R.id.tv_name,title);
        remoteView.setTextViewText(R.id.tv_progress,maxProgress == 0 ? context.getString(titleStringId) : currentProgress+"%");
        remoteView.setProgressBar(R.id.pb,maxProgress,currentProgress,indeterminateProgress);
        remoteView.setImageViewResource(R.id.iv, R.mipmap.ic_launcher);

        if (download != null){
            Intent pauseIntent = new Intent("servicetask");
            pauseIntent.putExtra("download_action",3);
            pauseIntent.putExtra("download_id",download.request.id);
            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(context,notificationId*2,pauseIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            remoteView.setOnClickPendingIntent(R.id.bt_pause,pausePendingIntent);

            Intent removeIntent = new Intent("servicetask");
            removeIntent.putExtra("download_action",6);
            removeIntent.putExtra("download_id",download.request.id);
            PendingIntent removePendingIntent = PendingIntent.getBroadcast(context,notificationId*2+1,removeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            remoteView.setOnClickPendingIntent(R.id.bt_cancel,removePendingIntent);
        }
        return remoteView;
    }
    /**
     * Completed and failed notifications differ only in titleStringId, which their label reads.
     */
    public Notification buildDownloadCompletedNotification(
            int notificationId,
            @DrawableRes int smallIcon,
            @Nullable PendingIntent contentIntent,
            @Nullable String message,
            @Nullable String title,
            Download download) {
        return buildEndStateNotification(
                notificationId,smallIcon,
                contentIntent,
                message,
                title,
                R.string.exo_download_completed,download);
    }

    /**
     * Failed variant: the label reads the failed string.
     */
    public Notification buildDownloadFailedNotification(
            int notificationId,
            @DrawableRes int smallIcon,
            @Nullable PendingIntent contentIntent,
            @Nullable String message,
            @Nullable String title,
            Download download) {
        return buildEndStateNotification(
                notificationId,
                smallIcon,
                contentIntent,
                message,
                title,
                R.string.exo_download_failed,download);
    }

}
