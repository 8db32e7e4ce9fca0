/*
 * Turns a live channel into a playable item. It asks the backend for the channel's stream in the
 * current territory, with the session token, partner id and language, and maps the answer into a
 * PlayBackBean flagged as live and online. The caller subscribes and chooses the threads; nothing
 * is shown through the view here.
 */
package com.lorvorio.hbo.presenter;

import android.content.Context;

import com.lorvorio.hbo.bean.PlayBackBean;
import com.lorvorio.hbo.bean.response.LiveResp;
import com.lorvorio.hbo.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.common.BasePresenter;
import com.lorvorio.hbo.utils.LanguageUtils;
import com.lorvorio.hbo.view.LiveTvView;

import api.GeogApi;
import app.geog.GeogModel;
import app.verify.AppSession;
import io.reactivex.Observable;

public class LiveTvPresenter extends BasePresenter<LiveTvView> {

    public LiveTvPresenter(Context context, LiveTvView view) {
        super(context, view);
    }

    /**
     * The channel's live stream, titled with the programme on now.
     */
    public Observable<PlayBackBean> getLivePlayback(LiveResp.ResultsBean channel, ProgramInfomationTableBean programme, String title) {
        return GeogApi.getService().getLive(GeogModel.getInstance().getTerritory(), channel.getChannelId(), AppSession.getToken(),
                AppSession.getChannelPartnerId(), LanguageUtils.getLanguage())
                .map(live -> {
                    PlayBackBean bean = new PlayBackBean();
                    bean.setUrl(live.getUrl());
                    // The title comes from the caller and the subtitle from the channel name; the
                    // stream URL is the only value taken from the response.
                    bean.setTitle(title);
                    bean.setSubTitle(channel.getName());
                    bean.setType("live");
                    bean.setHboLive(true);
                    bean.setOnline(true);
                    return bean;
                });
    }
}
