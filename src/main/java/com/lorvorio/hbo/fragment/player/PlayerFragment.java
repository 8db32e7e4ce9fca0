/*
 * initFragment reads the arguments and calls reloadPlayback, which sends offline copies to
 * prepareDownloadPlayback and everything else to prepareContentPlayback. Each of those either
 * starts playback at once or hands off to VerifyLoginOrPinUtils. The helper's callbacks, and the
 * results of the login and PIN screens, lead back to startPlayback or close the screen.
 * startPlayback subscribes to the subclass's getPlaybackObservable, and play builds a new
 * SimpleExoPlayer for every bean, replacing the previous one. One main-thread Handler runs both
 * the once-a-second end check and the countdown, so releasePlayer stops both together.
 */
package com.lorvorio.hbo.fragment.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.gson.Gson;
import com.lorvorio.hbo.activity.VerifyParentalPINActivity;
import com.lorvorio.hbo.activity.login.LoginSelectActivity;
import com.lorvorio.hbo.bean.PlayBackBean;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.callback.ShowEndCallback;
import com.lorvorio.hbo.cast.CastContextProvider;
import com.lorvorio.hbo.cast.ExpandedActivity;
import com.lorvorio.hbo.cast.ThemeableMediaRouteDialogFactory;
import com.lorvorio.hbo.common.BaseFragment;
import com.lorvorio.hbo.common.BasePresenter;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.listener.CastListener;
import com.lorvorio.hbo.utils.CastSessionHelper;
import com.lorvorio.hbo.utils.ToastHelper;
import com.lorvorio.hbo.widget.MyExoplayerView;
import com.lorvorio.hbo.widget.MyMediaRouteButton;
import com.lorvorio.hbo.widget.RoundProgressBar;

import app.verify.VerifyLoginOrPinUtils;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sg.hbo.hbogo.R;

/**
 * Plays what its arguments give (stored under the screen's class name): an offline copy once its rating has passed
 * the parental PIN, anything else once it is free or has passed the login, parental PIN and subscription checks. Near the end it shows the end
 * screen; at the end it tells the screen. Its cast button connects a receiver, which then plays what plays here.
 */
public abstract class PlayerFragment<P extends BasePresenter> extends BaseFragment<P> implements VerifyLoginOrPinUtils.LoginOrPinListener, CastListener {
    /** The end screen comes this many seconds before the end, with this countdown. */
    private static final int END_SCREEN_SECONDS = 10;
    private static final int COUNTDOWN_SECONDS = 5;

    MyExoplayerView mPlayerView;
    MyMediaRouteButton mMediaRouteButton;
    ConstraintLayout mEndLayout;
    ImageView mImageView;
    TextView mTitleTv;
    TextView mSubTitleTv;
    ImageView mAdvisoryImage;
    TextView mPlayerDelayTv;
    RoundProgressBar mRoundProgressBar;
    View mPromptView;
    TextView mPositionSeekbarTimeView;

    /**
     * The DownloadTaskBean type of this value alone selects the offline path in reloadPlayback,
     * onLoginOrPinSuccess and play.
     */
    protected Object playData;
    protected ProgramInfomationTableBean programInfo;
    protected PlayBackBean playBackBean;
    protected String rating;
    protected String episodeTitle;

    private SimpleExoPlayer player;
    /**
     * The position in milliseconds at which the next play starts. reloadPlayback sets it, and play
     * reads it once.
     */
    private long resumePosition;
    /**
     * Keeps one playback from triggering the end screen twice. play clears it for each new player.
     */
    private boolean endScreenShown;
    private VerifyLoginOrPinUtils verifyUtils;
    /**
     * Shared by endScreenCheck and countDown, so removing all of its callbacks stops both.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endScreenCheck = new Runnable() {
        @Override
        public void run() {
            // Duration is C.TIME_UNSET while the media length is unknown and when there is no
            // player, which also guards the getCurrentPosition call below. For example, a 600000
            // ms item triggers the end screen once its position reaches 590000 ms (10 × 1000 ms
            // left).
            long duration = player == null ? C.TIME_UNSET : player.getDuration();
            if (duration != C.TIME_UNSET && !endScreenShown && duration - player.getCurrentPosition() <= END_SCREEN_SECONDS * 1000) {
                endScreenShown = true;
                updateEndScreen(COUNTDOWN_SECONDS, false);
            }
            // Reposts itself every second even after the end screen has been shown, until
            // releasePlayer removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The playback to play, or null when there is none.
     */
    protected abstract Observable<PlayBackBean> getPlaybackObservable();

    /**
     * Consulted only on the online path: true skips the login, PIN and subscription checks.
     * Offline copies never call it.
     */
    protected abstract boolean isFree();

    /**
     * Whether an offline copy is ready to play after this one.
     */
    protected boolean isDownloadReady() {
        return false;
    }

    /**
     * Runs after updateEndScreen, once the player reaches its ended state.
     */
    protected void onPlaybackEnded() {
    }

    /**
     * @param countdown seconds before the next plays (0: at once, negative: not by itself)
     */
    protected void updateEndScreen(int countdown, boolean isCountdownFinished) {
    }

    protected void onControlsVisibilityChanged(boolean controlVisible) {
        // The cast button is shown only while the player controls are.
        setViewVisibility(mMediaRouteButton, controlVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_player;
    }

    @Override
    protected void initFragment() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key is the concrete subclass's simple name, so arguments must be stored under
            // that exact name, and renaming a subclass changes the key. Missing arguments leave
            // every field below null.
            playData = bundle.getSerializable(getClass().getSimpleName());
            programInfo = (ProgramInfomationTableBean) bundle.getSerializable("tableBean");
            rating = bundle.getString("pin_rating");
            episodeTitle = bundle.getString("pin_title");
        }
        mPlayerView.setControllerVisibilityListener(visibility -> onControlsVisibilityChanged(visibility == View.VISIBLE));
        CastButtonFactory.setUpMediaRouteButton(getContext().getApplicationContext(), mMediaRouteButton);
        mMediaRouteButton.setDialogFactory(new ThemeableMediaRouteDialogFactory());
        // Runs last, so the rating, title and playData are read before any check starts.
        reloadPlayback(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume, so this fragment receives the cast callbacks while it
        // is shown.
        CastSessionHelper castHelper = CastSessionHelper.getInstance(getContext());
        castHelper.init();
        castHelper.setCastListener(this);
    }

    /**
     * A receiver connected: it gets what plays here (its address, title, languages, and the playback to go on with
     * afterwards), from where it is, and the cast controller opens.
     */
    @Override
    public void onConnected() {
        CastSession session = CastContextProvider.getCastSession(getContext());
        // Nothing is sent until there is both a local player and a PlayBackBean. In this class,
        // playBackBean is set only through the consumer from createPlaybackConsumer.
        if (session == null || player == null || playBackBean == null) {
            return;
        }
        // The local position and duration are written into the bean before it is turned into the
        // custom data, so the receiver gets them as well.
        playBackBean.setPositionAndDuration(player.getCurrentPosition(), player.getDuration());
        List<MediaTrack> tracks = new ArrayList<>();
        addTracks(tracks, MediaTrack.TYPE_AUDIO, playBackBean.getAudioLanguages());
        addTracks(tracks, MediaTrack.TYPE_TEXT, playBackBean.getSubtitleLanguages());
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, playBackBean.getTitle());
        try {
            // The whole PlayBackBean travels as JSON custom data, and the receiver starts at the
            // local position. A JSON error shows its message and leaves local playback running.
            session.getRemoteMediaClient().load(new MediaInfo.Builder(playBackBean.getUrl())
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setMetadata(metadata)
                    .setMediaTracks(tracks)
                    .setCustomData(new JSONObject(new Gson().toJson(playBackBean)))
                    .build(), new MediaLoadOptions.Builder().setPlayPosition(player.getCurrentPosition()).build());
        } catch (JSONException e) {
            ToastHelper.show(e.getMessage());
            return;
        }
        // Local playback pauses only after the load request is issued. openPlaybackScreen resumes
        // it if the session ends early.
        player.pause();
        startActivity(new Intent(getContext(), ExpandedActivity.class));
    }

    private static void addTracks(List<MediaTrack> tracks, int type, List<String> languages) {
        if (languages != null) {
            for (String language : languages) {
                // Track ids start at 1 and continue across both calls, so audio and text ids never
                // collide. For example, audio [en, fr] and text [en] get ids 1, 2 and 3.
                tracks.add(new MediaTrack.Builder(tracks.size() + 1, type).setLanguage(language).build());
            }
        }
    }

    /**
     * The session ended before the cast controller took over: playing goes on here from where the receiver was.
     */
    @Override
    public void openPlaybackScreen(PlayBackBean playBackBean, long currentPosition, long duration, int reason) {
        // Without a player, this does nothing.
        if (player != null) {
            player.seekTo(currentPosition);
            player.play();
        }
    }

    /**
     * @param refresh whether to go on from where the current playback is (its URL expired)
     */
    protected void reloadPlayback(boolean refresh) {
        // Only a refresh with a live player keeps its position. A first load, or a refresh after
        // the player was released, starts at 0.
        resumePosition = refresh && player != null ? player.getCurrentPosition() : 0;
        if (playData instanceof DownloadTaskBean) {
            prepareDownloadPlayback();
        } else {
            prepareContentPlayback();
        }
    }

    protected void prepareContentPlayback() {
        if (isFree()) {
            startPlayback();
            return;
        }
        // A new helper is made for each attempt. It reports back through the LoginOrPinListener
        // methods below and is kept for onLoginOrPinSuccess.
        verifyUtils = new VerifyLoginOrPinUtils(getContext());
        verifyUtils.setOnLoginOrPinListener(this);
        verifyUtils.checkLoginOrVerifyPin(rating);
    }

    /**
     * An offline copy with a rating plays once the parental PIN allows it (the parental-control record stored at
     * sign-in answers offline).
     */
    protected void prepareDownloadPlayback() {
        // A copy whose rating is null or empty plays without any PIN check.
        if (TextUtils.isEmpty(rating)) {
            startPlayback();
            return;
        }
        verifyUtils = new VerifyLoginOrPinUtils(getContext());
        verifyUtils.setOnLoginOrPinListener(this);
        verifyUtils.verifyParentalPin(rating);
    }

    @Override
    public void onJumpToLoginSelect() {
        // Request code 10002 marks the login screen. onActivityResult restarts the online path
        // after a sign-in.
        startActivityForResult(new Intent(getContext(), LoginSelectActivity.class).putExtra("WHERE_TO_LOGIN", "jump_from_vod_detail"), 10002);
    }

    @Override
    public void onJumpToVerifyParentalPIN() {
        // Request code 10001 marks the PIN screen, which receives episodeTitle from the arguments.
        startActivityForResult(new Intent(getContext(), VerifyParentalPINActivity.class).putExtra("video_title", episodeTitle), 10001);
    }

    @Override
    public void onLoginOrPinSuccess() {
        // Offline copies start straight away. Online content still needs a profile check for a
        // subscription.
        if (playData instanceof DownloadTaskBean) {
            startPlayback();
            return;
        }
        // Uses the helper created in prepareContentPlayback, so this path needs that helper to
        // exist.
        subscribeNetworkTask(verifyUtils.buildVerificationObservable(), new DefaultObserver<ProfileResp>() {
            @Override
            public void onSuccess(ProfileResp profile) {
                if (VerifyLoginOrPinUtils.isSubscriptionRequired(profile)) {
                    showSubscriptionDialog("jump_from_vod_detail", episodeTitle);
                } else {
                    startPlayback();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sign-in restarts from prepareContentPlayback, so isFree and the rating are checked
        // again. A PIN result of 11003 is handled as success. Any other result for either request
        // closes the screen.
        if (requestCode == 10002 && resultCode == LoginSelectActivity.RESULT_SIGNED_IN) {
            prepareContentPlayback();
        } else if (requestCode == 10001 && resultCode == 11003) {
            onLoginOrPinSuccess();
        } else if (requestCode == 10001 || requestCode == 10002) {
            onClickBackButton();
        }
    }

    private void startPlayback() {
        Observable<PlayBackBean> playback = getPlaybackObservable();
        // A subclass may return null when there is nothing to play; the loading view is then never
        // shown.
        if (playback == null) {
            return;
        }
        setLoadingVisibility(true);
        subscribeNetworkTask(playback, new DefaultObserver<PlayBackBean>() {
            @Override
            public void onSuccess(PlayBackBean bean) {
                setLoadingVisibility(false);
                play(bean);
            }

            @Override
            public void onError(Throwable e) {
                onRequestFailed(e);
            }
        });
    }

    /**
     * Remembers the playback that is about to play.
     */
    protected Consumer<PlayBackBean> createPlaybackConsumer() {
        // SeriesPlayerFragment chains this into its observable with doOnNext, so playBackBean is
        // set before play runs.
        return bean -> playBackBean = bean;
    }

    private void play(PlayBackBean bean) {
        // The position was read from the old player in reloadPlayback; it is copied before the old
        // player is released.
        long position = resumePosition;
        // Drops the previous player and every pending handler callback, including a running
        // countdown, before the new player is built.
        releasePlayer();
        endScreenShown = false;
        mEndLayout.setVisibility(View.GONE);
        player = new SimpleExoPlayer.Builder(getContext()).build();
        mPlayerView.setPlayer(player);
        MediaItem item = MediaItem.fromUri(bean.getUrl());
        // Offline copies are read as a progressive source through the download initiator's data
        // source factory. Anything else uses the player's default handling of the URL.
        if (playData instanceof DownloadTaskBean) {
            player.setMediaSource(new ProgressiveMediaSource.Factory(MyApplication.getDownloadInitiator().buildDataSourceFactory())
                    .createMediaSource(item), position);
        } else {
            player.setMediaItem(item, position);
        }
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    // At the end, the end screen hook gets -1 with the finished flag before the
                    // subclass hook runs.
                    updateEndScreen(-1, true);
                    onPlaybackEnded();
                }
            }
        });
        player.prepare();
        player.play();
        // Starts this player's once-a-second end-screen check.
        handler.post(endScreenCheck);
    }

    protected void releasePlayer() {
        // Clearing every callback and message also stops the end-screen check and any countdown in
        // progress.
        handler.removeCallbacksAndMessages(null);
        // A second call only clears the handler, because the player is then null.
        if (player != null) {
            mPlayerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    protected void showEndLayout(View endLayout) {
        endLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the views and counts down the seconds on the round progress bar, then calls back.
     */
    protected void showEndScreen(int countdown, ShowEndCallback callback, View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
        // countdown must be at least 1, because countDown divides by the total.
        countDown(countdown, countdown, callback);
    }

    private void countDown(int left, int total, ShowEndCallback callback) {
        mPlayerDelayTv.setText(String.valueOf(left));
        // Progress rises as seconds run out. With a total of 5, left 5 gives 0, left 3 gives 40
        // and left 0 gives 100. The callback fires on the 0 tick, total seconds after the start.
        mRoundProgressBar.setProgress((total - left) * 100 / total);
        if (left == 0) {
            callback.onShown();
        } else {
            handler.postDelayed(() -> countDown(left - 1, total, callback), 1000);
        }
    }

    protected void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onDestroyView() {
        // The player and handler callbacks are released before the views go, so nothing keeps
        // drawing into a destroyed view.
        releasePlayer();
        super.onDestroyView();
    }
}
