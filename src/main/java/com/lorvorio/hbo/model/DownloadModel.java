/*
 * Talks to the backend about the account's downloads: it fetches the download list for a given
 * session token and registers a new download as active. Channel partner id, territory and language
 * are read from the shared session, geography and language helpers at the moment each call is
 * made.
 */
package com.lorvorio.hbo.model;

import com.lorvorio.hbo.bean.request.DownloadMarkBean;
import com.lorvorio.hbo.bean.response.DownloadTaskResponse;
import com.lorvorio.hbo.bean.response.NormalResponse;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.utils.LanguageUtils;

import api.GeogApi;
import app.geog.GeogModel;
import app.verify.AppSession;
import io.reactivex.Observable;

/**
 * The account's downloads as the backend keeps them.
 */
public class DownloadModel {

    public Observable<DownloadTaskResponse> getDownloadTasks(String sessionToken) {
        // The token is the caller's, while the partner id comes from AppSession; two arguments are
        // passed as null.
        return GeogApi.getService().getHboDownloadList(sessionToken, AppSession.getChannelPartnerId(), null,
                GeogModel.getInstance().getTerritory(), null, LanguageUtils.getLanguage());
    }

    /**
     * The mark is built from the local task plus session state, and here the token is AppSession's
     * rather than one passed in as getDownloadTasks takes.
     */
    public Observable<NormalResponse> addDownloadTask(DownloadTaskBean task, String seriesContentId) {
        DownloadMarkBean mark = new DownloadMarkBean();
        mark.setContentId(task.getContentId());
        mark.setContentType(task.getContentType());
        mark.setTvseriesId(seriesContentId);
        // Each new mark is sent as ACTIVE; no status is taken from the task.
        mark.setDownloadStatus(DownloadTaskResponse.ACTIVE);
        mark.setSessionToken(AppSession.getToken());
        mark.setChannelPartnerId(AppSession.getChannelPartnerId());
        mark.setTerritory(GeogModel.getInstance().getTerritory());
        mark.setLang(task.getLang());
        return GeogApi.getService().addHboDownload(mark);
    }
}
