/*
 * Plays a movie from a content item, a ready playback record or an offline copy, and hands a
 * non-movie item over to the series player. The three factories put the item under the
 * "MoviePlayerFragment" key, with a rating and title for the PIN step. getPlaybackObservable reads
 * that item into playData on first use and picks the presenter call by its type. For offline
 * copies, isDownloadReady caches the stored task in downloadTask, and the end-of-playback code
 * passes it to checkAndPlay, which may show the play-tips dialog before startDownloadPlayback.
 */
package com.lorvorio.hbo.fragment.player;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorvorio.hbo.bean.LastWatched;
import com.lorvorio.hbo.bean.MetadataBean;
import com.lorvorio.hbo.bean.PlayBackBean;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.callback.ShowEndCallback;
import com.lorvorio.hbo.presenter.MoviePresenter;
import com.lorvorio.hbo.utils.ContentTypeUtils;
import com.lorvorio.hbo.utils.DownloadTaskDao;
import com.lorvorio.hbo.utils.ErrorMessageUtils;
import com.lorvorio.hbo.utils.ImageLoader;
import com.lorvorio.hbo.utils.TabletUtils;
import com.lorvorio.hbo.utils.ToastHelper;
import com.lorvorio.hbo.fragment.downloads.DownloadPlayTipsDialog;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.model.ContentModel;
import com.lorvorio.hbo.view.MovieView;
import com.lorvorio.hbo.widget.MyExoplayerView;


import io.reactivex.Observable;

import java.util.List;

import sg.hbo.hbogo.R;

public class MoviePlayerFragment extends PlayerFragment<MoviePresenter> implements MovieView, MyExoplayerView.RefreshUrlListener {

    /**
     * Set directly on the instance by the content and playback factories rather than kept in the
     * arguments. The download factory leaves it false.
     */
    private boolean free;
    /**
     * Filled only by isDownloadReady from the stored task table, and null until a match is found.
     * A null value here makes checkAndPlay leave the screen.
     */
    private DownloadTaskBean downloadTask;

    /**
     * Does nothing without a context, and a null task leaves the screen. A task whose watch
     * expiration time is 0 first goes through the play-tips dialog, whose back and play buttons
     * lead to leaving or to startDownloadPlayback. Any other task plays at once.
     */
    private void checkAndPlay(DownloadTaskBean task) {
        if (getContext() == null) return;
        if (task != null) {
            if (task.getWatchExpirationTime() == 0) {
                task.checkDownloadPlayTips(getContext(), getChildFragmentManager(), new DownloadPlayTipsDialog.PlayTipsListener() {
                    @Override
                    public void onBackClicked() {
                        onClickBackButton();
                    }

                    @Override
                    public void onPlayClicked() {
                        startDownloadPlayback(task);
                    }
                });
            } else {
                startDownloadPlayback(task);
            }
        } else {
            onClickBackButton();
        }
    }

    public static MoviePlayerFragment newContentInstance(ContentBean data) {
        MoviePlayerFragment mFragment = new MoviePlayerFragment();
        // A null item gives a fragment with no arguments at all.
        if (data == null) return mFragment;
        Bundle bundle = new Bundle();
        bundle.putSerializable("MoviePlayerFragment", data);
        // The rating is stored only for paid content that has metadata. The title is stored in
        // every case, even when it is null.
        if (!data.isFree()) {
            MetadataBean metadataBean = data.getMetadata();
            if (metadataBean != null) {
                bundle.putString("pin_rating", metadataBean.getRating());
            }
        }
        bundle.putString("pin_title", data.getEpisodeTitle());
        mFragment.setArguments(bundle);
        mFragment.free = data.isFree();
        return mFragment;
    }

    public static MoviePlayerFragment newPlaybackInstance(PlayBackBean playBackBean) {
        MoviePlayerFragment mFragment = new MoviePlayerFragment();
        if (playBackBean == null) return mFragment;
        Bundle bundle = new Bundle();
        bundle.putSerializable("MoviePlayerFragment", playBackBean);
        if (!playBackBean.isFree()) {
            bundle.putString("pin_rating", playBackBean.getRating());
        }
        bundle.putString("pin_title", playBackBean.getTitle());
        mFragment.setArguments(bundle);
        mFragment.free = playBackBean.isFree();
        return mFragment;
    }

    /**
     * Unlike the other factories, this one has no null check, always stores the rating and leaves
     * free false.
     */
    public static MoviePlayerFragment newDownloadInstance(DownloadTaskBean data) {
        MoviePlayerFragment mFragment = new MoviePlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MoviePlayerFragment", data);
        bundle.putString("pin_rating", data.getRating());
        bundle.putString("pin_title", data.getEpisodeTitle());
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void playContent(ContentBean contentBean) {
        String contentType = ContentTypeUtils.normalize(contentBean.getContentType());
        // Any normalized type other than "movie" is handled as a series. Playback stops, loading
        // shows, and the series detail is fetched with "default".
        if (!"movie".equals(contentType)) { // is series
            if (mPlayerView != null) {
                mPlayerView.pause();
                mPlayerView.stop();
            }
            setLoadingVisibility(true);
            subscribeNetworkTask(new ContentModel().getSeriesDetail(contentBean.getContentId(), "default"), new DefaultObserver<SeriesDetailResp>() {
                @Override
                public void onError(Throwable e) {
                    setLoadingVisibility(false);
                    ToastHelper.show(ErrorMessageUtils.getMessage(e));
                }

                @Override
                public void onSuccess(SeriesDetailResp resp) {
                    LastWatched lastWatched = resp.getLastWatched();
                    List<ContentBean> contentBeans = resp.getTvepisodeData();
                    // With a null or empty episode list nothing further happens.
                    if (contentBeans != null && contentBeans.size() > 0) {
                        ContentBean playBean = contentBeans.get(0);
                        // Starts from the first episode unless the last watched one is in season 1
                        // and its number is within 1..size. With 10 episodes, episode 3 picks
                        // index 2, while episode 11 or 0 keeps index 0.
                        if (lastWatched != null && lastWatched.getSeasonNumber() == 1) {
                            int episodeNumber = lastWatched.getEpisodeNumber();
                            if (episodeNumber > 0 && episodeNumber < contentBeans.size() + 1) {
                                playBean = contentBeans.get(episodeNumber - 1);
                            }
                        }
                        // This fragment is left first, and the series player is started from a
                        // posted task, so the start runs after this back step.
                        onClickBackButton();
                        SeriesPlayerFragment seriesPlayerFragment = SeriesPlayerFragment.newInstance(ContentTypeUtils.normalize(playBean.getContentType()), playBean);
                        getSupportDelegate().post(new Runnable() {
                            @Override
                            public void run() {
                                start(seriesPlayerFragment);
                            }
                        });
                    }
                }
            });
        } else { // is movie
            // A movie simply becomes the new playData before prepareContentPlayback.
            playData = contentBean;
            prepareContentPlayback();
        }
    }

    /**
     * An offline copy given in the arguments goes through the tips first, as the next one does at the end.
     */
    @Override
    protected void reloadPlayback(boolean refresh) {
        // Only a non-refresh load of an offline copy is routed through the check. Refresh requests
        // from onRefreshUrl go straight to the superclass.
        if (!refresh && playData instanceof DownloadTaskBean) {
            checkAndPlay((DownloadTaskBean) playData);
        } else {
            super.reloadPlayback(refresh);
        }
    }

    @Override
    protected void initFragment() {
        // Only the episode buttons are hidden, so the seek and position controls keep their layout
        // visibility, and the bottom bar is forced visible.
        mPlayerView.findViewById(R.id.iv_episode).setVisibility(View.GONE);
        mPlayerView.findViewById(R.id.iv_next_episode).setVisibility(View.GONE);

        mPlayerView.findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);

        setViewVisibility(mPlayerView.skipControl, View.VISIBLE);
        setViewVisibility(mPlayerView.centerControl, View.VISIBLE);
        setViewVisibility(mPlayerView.rightControl, View.VISIBLE);
        setViewVisibility(mPlayerView.bottomLeftControl, View.VISIBLE);
        setViewVisibility(mPlayerView.bottomRightControl, View.VISIBLE);

        int padding = TabletUtils.dp2px(getContext(), 50.0F);
        mPlayerView.centerControl.setPadding(padding, 0, padding, 0);
        mPlayerView.rightControl.setPadding(padding, 0, padding, 0);
        mPlayerView.bottomLeftControl.setPadding(padding, 0, padding, 0);

        // Registered before super.initFragment() runs, as in the live player.
        mPlayerView.setRefreshUrlListener(this);

        super.initFragment();
    }

    @Override
    protected boolean isDownloadReady() {
        // Looks the task up again on every call and stores the result in downloadTask, so each
        // call also refreshes the task used at the end of playback. Anything but a stored offline
        // copy gives false.
        if (playData == null) return false;
        if (playData instanceof DownloadTaskBean) {
            downloadTask = DownloadTaskDao.queryTask((DownloadTaskBean) playData);
            return downloadTask != null;
        }
        return false;
    }

    @Override
    protected Observable<PlayBackBean> getPlaybackObservable() {
        Bundle bundle = getArguments();
        // The arguments are read only while playData is null, so a value set later by playContent
        // or startDownloadPlayback is kept.
        if (bundle != null && playData == null) {
            playData = bundle.getSerializable("MoviePlayerFragment");
        }
        if (playData != null) {
            // Each branch passes the emitted record through createPlaybackConsumer. Any other type
            // gives null.
            if (playData instanceof ContentBean) {
                return mPresenter.getContentPlayback((ContentBean) playData)
                        .doOnNext(createPlaybackConsumer());
            } else if (playData instanceof DownloadTaskBean) {
                return mPresenter.getDownloadPlayback((DownloadTaskBean) playData)
                        .doOnNext(createPlaybackConsumer());
            } else if (playData instanceof PlayBackBean) {
                return Observable.just((PlayBackBean) playData)
                        .doOnNext(createPlaybackConsumer());
            }
        }
        return null;
    }

    @Override
    protected boolean isFree() {
        return free;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onPlaybackEnded() {
        // With no stored task the check leaves the screen, so playback that is not a download
        // closes here after the end layout is shown.
        showEndLayout(mEndLayout);
        checkAndPlay(downloadTask);
    }

    @Override
    protected void updateEndScreen(int countdown, boolean isCountdownFinished) {
        if (mEndLayout == null) return;
        // For a stored offline copy, a finished countdown releases the player and the titles come
        // from the task. A negative countdown stops after the titles, and 0 runs checkAndPlay at
        // once. A positive countdown loads the thumbnail and shows the end screen, then posts
        // checkAndPlay 1000 ms after it appears.
        if (isDownloadReady()) { // show end screen for downloads
            if (isCountdownFinished) {
                releasePlayer();
            }
            mTitleTv.setText(downloadTask.getSeriesName());
            mSubTitleTv.setText(downloadTask.getEpisodeTitle());
            if (countdown < 0) return;
            if (getContext() == null) return;
            if (countdown == 0) {
                checkAndPlay(downloadTask);
                return;
            }
            ImageLoader.loadImage(mImageView, R.mipmap.glide_default_bg_landscape, downloadTask.getThumbnail(), new CenterCrop());
            showEndScreen(countdown, new ShowEndCallback() {
                @Override
                public void onShown() {
                    new Handler().postDelayed(() -> checkAndPlay(downloadTask), 1000);
                }
            }, new View[]{mEndLayout});
        } else { // show you may also like screen
            // Otherwise the suggestions panel is shown while the countdown is above 0, except for
            // records of type "promo".
            if (mPlayerView != null && playBackBean != null && !"promo".equals(playBackBean.getType())) {
                mPlayerView.setYouMayAlsoLikeVisibility(countdown > 0);
            }
        }
    }

    @Override
    protected MoviePresenter initPresenter() {
        return new MoviePresenter(mContext, this);
    }

    @Override
    public void onRefreshUrl() {
        reloadPlayback(true);
    }

    private void startDownloadPlayback(DownloadTaskBean task) {
        // The task's rating and title replace the superclass fields before prepareDownloadPlayback
        // is called.
        playData = task;
        rating = task.getRating();
        episodeTitle = task.getEpisodeTitle();
        prepareDownloadPlayback();
    }
}
