package com.lorvorio.hbo.model;

import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.DownloadUrlRsp;
import com.lorvorio.hbo.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.utils.ContentTypeUtils;
import com.lorvorio.hbo.utils.LanguageUtils;

import api.GeogApi;
import app.geog.GeogModel;
import app.verify.AppSession;
import io.reactivex.Observable;

/**
 * A content's details from the backend, for the signed-in account (if any) in the current territory.
 */
public class ContentModel {

    public Observable<ContentBean> getContent(String contentType, String contentId) {
        return GeogApi.getService().getDetail(ContentTypeUtils.normalize(contentType), contentId,
                GeogModel.getInstance().getTerritory(), AppSession.getToken(), AppSession.getChannelPartnerId(), null, LanguageUtils.getLanguage());
    }

    /**
     * @param season "S" and the season number, or "default" for the season last watched (else the first)
     */
    public Observable<SeriesDetailResp> getSeriesDetail(String contentId, String season) {
        return GeogApi.getService().getTvSeriesDetail(contentId, GeogModel.getInstance().getTerritory(), season,
                AppSession.getToken(), AppSession.getChannelPartnerId(), null, LanguageUtils.getLanguage());
    }

    /**
     * Where the content can be downloaded from, for the session's account.
     */
    public Observable<DownloadUrlRsp> getDownloadUrl(String contentId, String sessionToken, String operatorId, String serialNo,
                                                     String userId, String lang) {
        return GeogApi.getService().getDownloadUrl(contentId, sessionToken, AppSession.getChannelPartnerId(), operatorId, userId,
                GeogModel.getInstance().getTerritory(), lang, serialNo);
    }
}
