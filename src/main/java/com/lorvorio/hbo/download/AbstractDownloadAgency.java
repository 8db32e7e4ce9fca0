/*
 * Base for download agencies built on the ExoPlayer DownloadManager. The constructor registers a
 * manager listener. On every download change, that listener pushes the download to
 * notifyCurrentDownloads and starts a polling loop on the main thread, which re-sends each current
 * download once per second until the manager reports idle. Subclasses implement the download
 * operations and the per-download handling. The notify helpers post to the main thread, where they
 * fan out to a listener list shared by all instances.
 */
package com.lorvorio.hbo.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.greendao.DownloadTaskBean;

import java.util.ArrayList;

public abstract class AbstractDownloadAgency {

    private static final String TAG = "AbstractDownloadAgency";

    /**
     * Static, so every agency instance and every subscriber share one list. Entries stay until
     * removeListener or clearListeners is called.
     */
    private static ArrayList<DownloadTrackerCallback> listeners = new ArrayList<>();

    AbstractDownloadAgency() {
        // Each constructed agency registers one more manager listener. That listener does not use
        // this instance; it looks up the initiator's current agency.
        MyApplication.getDownloadInitiator().getDownloadManager().addListener(new DownloadManagerListener());
        mainHandler = new Handler(Looper.getMainLooper());
        scanDownloadRunnable = new Runnable() {

            @Override
            public void run() {
                // Once stopScaningDownload clears the flag, a run that still executes returns
                // without reposting, which ends the loop.
                if (!isScaningDownload) return;
                for (Download download : MyApplication.getDownloadInitiator().getDownloadManager().getCurrentDownloads()) {
                    notifyCurrentDownloads(download);
                }
                // Removing before reposting keeps at most one pending run. A tick is then queued
                // 1000 ms later.
                mainHandler.removeCallbacks(scanDownloadRunnable);
                mainHandler.postDelayed(scanDownloadRunnable, DOWNLOAD_SCAN_INTERVAL);
            }
        };
    }

    /// Download Status Processor ///
    private Handler mainHandler;
    private Runnable scanDownloadRunnable;
    /**
     * Polling period in milliseconds.
     */
    private final int DOWNLOAD_SCAN_INTERVAL = 1000;
    private boolean isScaningDownload = false;

    private void startScaningDownload() {
        // Repeated change events call this often. The flag makes later calls no-ops while a loop
        // is already running.
        if (isScaningDownload) return;
        isScaningDownload = true;
        mainHandler.removeCallbacks(scanDownloadRunnable);
        mainHandler.post(scanDownloadRunnable);
    }

    private void stopScaningDownload() {
        mainHandler.removeCallbacks(scanDownloadRunnable);
        isScaningDownload = false;
    }

    /**
     * Static nested class with no reference to an agency; each callback fetches the agency from
     * MyApplication's initiator.
     */
    private static class DownloadManagerListener implements DownloadManager.Listener {

        @Override
        public void onInitialized(DownloadManager downloadManager) {
            Log.d(TAG, "onInitialized() called with: downloadManager = [" + downloadManager + "]");
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, @Nullable Exception finalException) {
            Log.d(TAG, "onDownloadChanged() called with: downloadManager = [" + downloadManager + "], download = [" + download.request.id + "  " + download.state + "]");
            AbstractDownloadAgency downloadAgency = MyApplication.getDownloadInitiator().getDownloadAgency();
            // The changed download is reported at once, and then polling is made sure to be
            // running, so that progress keeps being reported between change events.
            downloadAgency.notifyCurrentDownloads(download);
            downloadAgency.startScaningDownload();
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            Log.d(TAG, "onDownloadRemoved() called with: downloadManager = [" + downloadManager + "], download = [" + download + "]");
        }

        @Override
        public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {
            Log.d(TAG, "onDownloadsPausedChanged() called with: downloadManager = [" + downloadManager + "], downloadsPaused = [" + downloadsPaused + "]");
        }

        @Override
        public void onIdle(DownloadManager downloadManager) {
            Log.d(TAG, "onIdle() called with: downloadManager = [" + downloadManager + "]");
            // Polling stops when the manager goes idle and restarts on the next download change.
            MyApplication.getDownloadInitiator().getDownloadAgency().stopScaningDownload();
        }

        @Override
        public void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirements, int notMetRequirements) {
            Log.d(TAG, "onRequirementsStateChanged() called with: downloadManager = [" + downloadManager + "], requirements = [" + requirements + "], notMetRequirements = [" + notMetRequirements + "]");
        }

        @Override
        public void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {
            Log.d(TAG, "onWaitingForRequirementsChanged() called with: downloadManager = [" + downloadManager + "], waitingForRequirements = [" + waitingForRequirements + "]");
        }

    }

    public abstract void rebuildExpired();

    public abstract void checkContinueStartDownloads(boolean networkConnected);

    public abstract boolean startDownload(DownloadTaskBean downloadTask);

    public abstract int removeAllDownloads();

    public abstract void removeDownload(String downloadTaskId);

    public abstract void pauseDownload(String downloadTaskId);

    /**
     * Called from both the change listener and every polling tick, so it can receive the same
     * download many times with an unchanged state.
     */
    public abstract void notifyCurrentDownloads(Download download);

    public abstract void setDownloadTimeout(DownloadTaskBean downloadTask);

    public abstract void resumeAllDownloads();

    public abstract void pauseAllDownloads();

    /**
     * Every callback is an empty default, so a subscriber overrides only the events it needs.
     */
    public static class DownloadTrackerCallback {

        public void onDataChange(DownloadTaskBean downloadTask) {

        }

        public void onComplete(DownloadTaskBean downloadTask) {

        }

        public void onRemoveFinish(DownloadTaskBean downloadTask) {

        }

    }

    public void addListener(DownloadTrackerCallback l) {
        listeners.add(l);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Posting to the main-looper handler runs the callbacks on the main thread, whatever thread
     * reported the change. The loop reads the list when the post runs, not when it is queued.
     */
    protected void notifyDataChangeListeners(DownloadTaskBean downloadTask) {
        if (listeners != null) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    for (DownloadTrackerCallback l : listeners) {
                        l.onDataChange(downloadTask);
                    }
                }
            });
        }
    }

    protected void notifyOnCompleteListeners(DownloadTaskBean downloadTask) {
        if (listeners != null) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    for (DownloadTrackerCallback l : listeners) {
                        l.onComplete(downloadTask);
                    }
                }
            });
        }
    }

    protected void notifyRemoveFinishListeners(DownloadTaskBean downloadTask) {
        if (listeners != null) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // The index and size are re-read on each step, so a listener removed by a
                    // callback during this pass shifts the later entries down by one.
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onRemoveFinish(downloadTask);
                    }
                }
            });
        }
    }

    public void removeListener(DownloadTrackerCallback l) {
        listeners.remove(l);
    }

}
