/*
 * Keeps DownloadTaskBean rows (through DownloadTaskDao) in step with the downloads run by a
 * DownloadTracker. Commands (start, remove, pause, resume) go to the tracker and update the rows.
 * notifyCurrentDownloads takes a Download and copies its state and progress onto the row whose id
 * equals the request id. It then tells the data-change listeners and, on the first completion, the
 * completion listeners. rebuildExpired passes a row's content id to removeDownload, so a row is
 * found by that id.
 */
package com.lorvorio.hbo.download;

import com.google.android.exoplayer2.offline.Download;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.utils.DownloadTaskDao;

import java.util.List;

/**
 * Runs the stored download tasks through the download service and keeps their rows in step with the
 * DownloadManager's downloads.
 */
class DownloadAgencyImp extends AbstractDownloadAgency {
    private final DownloadTracker tracker = new DownloadTracker();

    /**
     * Removes the copies whose download or watch time is over.
     */
    @Override
    public void rebuildExpired() {
        // One "now" is used for every row in the pass.
        long now = System.currentTimeMillis();
        for (DownloadTaskBean task : DownloadTaskDao.findAll()) {
            // A time of 0 or less means no limit. For example, a watch expiration of 1000 with now
            // at 2000 removes the row.
            if ((task.getFileExpirationTime() > 0 && task.getFileExpirationTime() < now)
                    || (task.getWatchExpirationTime() > 0 && task.getWatchExpirationTime() < now)) {
                removeDownload(task.getContentId());
            }
        }
    }

    @Override
    public void checkContinueStartDownloads(boolean networkConnected) {
        // Connected resumes every download; disconnected pauses every one.
        if (networkConnected) {
            resumeAllDownloads();
        } else {
            pauseAllDownloads();
        }
    }

    @Override
    public boolean startDownload(DownloadTaskBean downloadTask) {
        // The row is saved as queued before the tracker starts. The first update then finds it,
        // because notifyCurrentDownloads ignores ids that have no row.
        downloadTask.setStatus(Download.STATE_QUEUED);
        DownloadTaskDao.save(downloadTask);
        tracker.startDownload(downloadTask);
        notifyDataChangeListeners(downloadTask);
        return true;
    }

    @Override
    public int removeAllDownloads() {
        // Rows are read before the tracker removal. The count returned is the number of rows
        // deleted.
        List<DownloadTaskBean> tasks = DownloadTaskDao.findAll();
        tracker.removeAllDownloads();
        for (DownloadTaskBean task : tasks) {
            DownloadTaskDao.delete(task);
            notifyRemoveFinishListeners(task);
        }
        return tasks.size();
    }

    @Override
    public void removeDownload(String downloadTaskId) {
        // Any later update for this id finds no row and is dropped. If no row exists, no listener
        // is told.
        tracker.removeDownload(downloadTaskId);
        DownloadTaskBean task = DownloadTaskDao.findById(downloadTaskId);
        if (task != null) {
            DownloadTaskDao.delete(task);
            notifyRemoveFinishListeners(task);
        }
    }

    @Override
    public void pauseDownload(String downloadTaskId) {
        // true pauses; resumeAllDownloads and pauseAllDownloads use the same flag.
        tracker.pauseOrResumeDownload(downloadTaskId, true);
    }

    /**
     * Copies the download's state and progress to its task; the first time it completes, the completion listeners
     * hear of it too.
     */
    @Override
    public void notifyCurrentDownloads(Download download) {
        DownloadTaskBean task = DownloadTaskDao.findById(download.request.id);
        if (task == null) {
            return;
        }
        // True only on the change into COMPLETED. Later COMPLETED updates neither reset the
        // completion time nor tell the completion listeners again.
        boolean completed = download.state == Download.STATE_COMPLETED && task.getStatus() != Download.STATE_COMPLETED;
        task.setStatus(download.state);
        // A negative percentage, which the DownloadManager reports when the size is unknown, is
        // stored as 0.
        task.setDownloadPercentage(Math.max(0, download.getPercentDownloaded()));
        if (completed) {
            task.setDownloadCompleteTime(System.currentTimeMillis());
        }
        DownloadTaskDao.save(task);
        notifyDataChangeListeners(task);
        // Completion listeners hear of it after the row is saved and after the data-change
        // listeners.
        if (completed) {
            notifyOnCompleteListeners(task);
        }
    }

    /**
     * From now, the task may download for its downloading time, and stay paused for its paused time.
     */
    @Override
    public void setDownloadTimeout(DownloadTaskBean downloadTask) {
        // The timeouts are durations added to the millisecond clock. For example, with now at 1000
        // and a downloading timeout of 500, the deadline is 1500.
        long now = System.currentTimeMillis();
        downloadTask.setDownloadingExpirationTime(now + downloadTask.getTimeoutDownloading());
        downloadTask.setPausedExpirationTime(now + downloadTask.getTimeoutPaused());
        DownloadTaskDao.save(downloadTask);
    }

    @Override
    public void resumeAllDownloads() {
        tracker.pauseOrResumeAllDownloads(false);
    }

    @Override
    public void pauseAllDownloads() {
        tracker.pauseOrResumeAllDownloads(true);
    }
}
