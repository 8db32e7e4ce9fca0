/*
 * Plays either a channel stream or a ready playback record in the shared player screen, with the
 * seek, skip and episode controls taken away. Both factories store their item under the
 * "LiveTvPlayerFragment" key, and the channel factory also stores the programme table.
 * getPlaybackObservable turns the superclass's playData into a stream, through the presenter for a
 * channel or directly for a ready record. initFragment registers this fragment as the URL refresh
 * listener and strips the controls before handing on to the superclass. A refresh request from the
 * player view reloads playback with refresh set.
 */
package com.lorvorio.hbo.fragment.player;

import android.os.Bundle;
import android.view.View;

import com.lorvorio.hbo.bean.PlayBackBean;
import com.lorvorio.hbo.bean.response.LiveResp;
import com.lorvorio.hbo.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.presenter.LiveTvPresenter;
import com.lorvorio.hbo.utils.TabletUtils;
import com.lorvorio.hbo.view.LiveTvView;
import com.lorvorio.hbo.widget.MyExoplayerView;

import io.reactivex.Observable;

import me.yokeyword.fragmentation.ISupportFragment;

import sg.hbo.hbogo.R;

public class LiveTvPlayerFragment extends PlayerFragment<LiveTvPresenter> implements LiveTvView, MyExoplayerView.RefreshUrlListener {

    /**
     * Both values are stored with putSerializable under fixed keys, and tableBean may be null.
     */
    public static ISupportFragment newInstance(LiveResp.ResultsBean data, ProgramInfomationTableBean tableBean){
        LiveTvPlayerFragment mFragment = new LiveTvPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LiveTvPlayerFragment", data);
        bundle.putSerializable("tableBean", tableBean);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    public static LiveTvPlayerFragment newPlaybackInstance(PlayBackBean playBackBean) {
        LiveTvPlayerFragment mFragment = new LiveTvPlayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LiveTvPlayerFragment", playBackBean);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Hides each seek, position, duration, skip, forward, rewind and episode view, then makes the
     * five control groups visible. Only the centre, right and bottom-left groups get 50dp of side
     * padding, converted to pixels for the current screen.
     */
    private void hideExtraControls() {
        mPlayerView.findViewById(R.id.btn_skip).setVisibility(View.GONE);
        mPlayerView.findViewById(R.id.exo_position_seekbar).setVisibility(View.GONE);
        mPlayerView.findViewById(R.id.exo_position1).setVisibility(View.GONE);
        mPlayerView.findViewById(R.id.layout_forward).setVisibility(View.GONE);
        mPlayerView.findViewById(R.id.layout_rewind).setVisibility(View.GONE);
        mPlayerView.findViewById(R.id.exo_progress).setVisibility(View.GONE);
        mPlayerView.findViewById(R.id.exo_duration).setVisibility(View.GONE);
        mPlayerView.findViewById(R.id.iv_episode).setVisibility(View.GONE);
        mPlayerView.findViewById(R.id.iv_next_episode).setVisibility(View.GONE);

        setViewVisibility(mPlayerView.skipControl, View.VISIBLE);
        setViewVisibility(mPlayerView.centerControl, View.VISIBLE);
        setViewVisibility(mPlayerView.rightControl, View.VISIBLE);
        setViewVisibility(mPlayerView.bottomLeftControl, View.VISIBLE);
        setViewVisibility(mPlayerView.bottomRightControl, View.VISIBLE);

        int padding = TabletUtils.dp2px(getContext(), 50.0F);
        mPlayerView.centerControl.setPadding(padding, 0, padding, 0);
        mPlayerView.rightControl.setPadding(padding, 0, padding, 0);
        mPlayerView.bottomLeftControl.setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onRefreshUrl() {
        reloadPlayback(true);
    }

    @Override
    protected void initFragment() {
        // The listener and the reduced controls are set before super.initFragment() runs.
        mPlayerView.setRefreshUrlListener(this);
        hideExtraControls();
        super.initFragment();
    }

    @Override
    protected void onControlsVisibilityChanged(boolean controlVisible) {
    }

    @Override
    protected Observable<PlayBackBean> getPlaybackObservable() {
        // Gives null when there are no arguments or no play data, or when playData is neither
        // known type. playData and programInfo are read here but are not filled from the
        // arguments. A missing programme gives an empty title.
        if (getArguments() != null && playData != null) {
            if (playData instanceof LiveResp.ResultsBean) {
                String filmTitle = programInfo == null ? "" : programInfo.getName();
                return mPresenter.getLivePlayback((LiveResp.ResultsBean) playData, programInfo, filmTitle);
            } else if (playData instanceof PlayBackBean) {
                return Observable.just((PlayBackBean) playData);
            }
        }
        return null;
    }

    @Override
    protected boolean isFree() {
        // Live playback always counts as paid content.
        return false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Resumes play when the fragment becomes visible again. Nothing happens before a player
        // exists.
        if (mPlayerView.getPlayer()!=null){
            mPlayerView.getPlayer().setPlayWhenReady(true);
        }
    }

    @Override
    protected LiveTvPresenter initPresenter() {
        return new LiveTvPresenter(mContext, this);
    }
}
