package com.lorvorio.hbo.fragment.player;

import android.os.Bundle;

import com.lorvorio.hbo.bean.PlayBackBean;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.model.ContentModel;

import io.reactivex.Observable;

/**
 * Plays one episode of a series, given by its type and id; its rating (only when it is not free) and its title go to
 * the parental PIN check, as MoviePlayerFragment.newContentInstance takes them.
 */
public class SeriesPlayerFragment extends MoviePlayerFragment {

    public static SeriesPlayerFragment newInstance(String contentType, ContentBean episode) {
        SeriesPlayerFragment fragment = new SeriesPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("content_id", episode.getContentId());
        if (!episode.isFree() && episode.getMetadata() != null) {
            bundle.putString("pin_rating", episode.getMetadata().getRating());
        }
        bundle.putString("pin_title", episode.getEpisodeTitle());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The episode's details, then its playback.
     */
    @Override
    protected Observable<PlayBackBean> getPlaybackObservable() {
        return new ContentModel().getContent(getArguments().getString("content_type"), getArguments().getString("content_id"))
                .flatMap(episode -> mPresenter.getContentPlayback(episode))
                .doOnNext(createPlaybackConsumer());
    }
}
