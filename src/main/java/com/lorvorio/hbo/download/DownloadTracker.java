/*
 * Wraps the download service commands used by the app. Each method sends one command to
 * MyDownloadService through DownloadService's static helpers, always asking for a foreground
 * start.
 */
package com.lorvorio.hbo.download;

import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.greendao.DownloadTaskBean;

public class DownloadTracker {
    private static final String TAG = "DownloadTracker";

    public void pauseOrResumeAllDownloads(boolean pause) {
        if (pause) {
            DownloadService.sendPauseDownloads(MyApplication.getAppContext(), MyDownloadService.class, true);
        } else {
            DownloadService.sendResumeDownloads(MyApplication.getAppContext(), MyDownloadService.class, true);
        }
    }

    /**
     * A stop reason of 1 pauses the download and 0 clears it so it resumes. The id must be the
     * request id given in startDownload, which is the content id.
     */
    public void pauseOrResumeDownload(String keySetId, boolean pause) {
        DownloadService.sendSetStopReason(MyApplication.getAppContext(), MyDownloadService.class, keySetId, pause ?
                1 : 0, true);
    }

    public void removeAllDownloads() {
        DownloadService.sendRemoveAllDownloads(MyApplication.getAppContext(), MyDownloadService.class, true);
    }

    public void removeDownload(String keySetId) {
        DownloadService.sendRemoveDownload(MyApplication.getAppContext(), MyDownloadService.class, keySetId, true);
    }

    /**
     * The content id becomes the request id, so pause and remove calls must use that same id. The
     * task's URL is the only source given to the request.
     */
    public void startDownload(DownloadTaskBean downloadTaskBean) {
        DownloadRequest downloadRequest = new DownloadRequest.Builder(downloadTaskBean.getContentId(), Uri
                .parse(downloadTaskBean.getUrl())).build();
        DownloadService.sendAddDownload(MyApplication.getAppContext(), MyDownloadService.class, downloadRequest, true);
    }
}
