/*
 * Builds PlayBackBeans for playing content, either online from the backend's playback URL or
 * offline from a stored download task. Series and seasons are not played directly:
 * getContentPlayback passes them to the view and returns an empty Observable, so a subscriber sees
 * only completion.
 */
package com.lorvorio.hbo.presenter;

import android.content.Context;

import com.lorvorio.hbo.bean.PlayBackBean;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.common.BasePresenter;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.utils.ContentTypeUtils;
import com.lorvorio.hbo.utils.LanguageUtils;
import com.lorvorio.hbo.view.MovieView;

import api.GeogApi;
import app.geog.GeogModel;
import app.verify.AppSession;
import io.reactivex.Observable;

public class MoviePresenter extends BasePresenter<MovieView> {

    public MoviePresenter(Context context, MovieView view) {
        super(context, view);
    }

    /**
     * The playback URL of a movie or an episode. A series (or a season) is handed to the view, which plays one of
     * its episodes; nothing is played here then.
     */
    public Observable<PlayBackBean> getContentPlayback(ContentBean content) {
        // The type is normalized before it is compared, so the check matches any spelling that
        // ContentTypeUtils.normalize maps to these two values.
        String type = ContentTypeUtils.normalize(content.getContentType());
        if ("tvseries".equals(type) || "tvseason".equals(type)) {
            mView.playContent(content);
            return Observable.empty();
        }
        return GeogApi.getService().getPlaybackUrl(content.getContentId(), GeogModel.getInstance().getTerritory(), null,
                AppSession.getToken(), AppSession.getChannelPartnerId(), LanguageUtils.getLanguage(), null)
                .map(playbackUrl -> {
                    PlayBackBean bean = new PlayBackBean();
                    bean.setUrl(playbackUrl.getUrl());
                    // Audio and subtitle tracks come from the playback answer, while the stored
                    // type is the raw content type rather than the normalized one.
                    bean.setLanguages(playbackUrl.getAudio(), playbackUrl.getSubtitles());
                    bean.setContentId(content.getContentId());
                    bean.setType(content.getContentType());
                    bean.setFree(content.isFree());
                    bean.setOnline(true);
                    // Without metadata the bean gets no title or rating.
                    if (content.getMetadata() != null) {
                        bean.setTitle(content.getMetadata().getTitleInformation().getName());
                        bean.setRating(content.getMetadata().getRating());
                    }
                    return bean;
                });
    }

    /**
     * An offline copy plays from the download cache.
     */
    public Observable<PlayBackBean> getDownloadPlayback(DownloadTaskBean task) {
        // Built at once from the task and wrapped with just, so no network call is made; the
        // online, free and language fields are left unset, and the title is the episode title.
        PlayBackBean bean = new PlayBackBean();
        bean.setUrl(task.getUrl());
        bean.setContentId(task.getContentId());
        bean.setType(task.getContentType());
        bean.setTitle(task.getEpisodeTitle());
        bean.setRating(task.getRating());
        return Observable.just(bean);
    }
}
