/*
 * Lists the live channels of the current territory, each with the programme whose time slot
 * contains the present moment. The territory is resolved first, then the channel list is fetched
 * in the app's language. The list's size is recorded in GeogModel before the adapter is filled.
 * onNow is shared by row binding and the tap handler, and each calls it at its own moment, so a
 * slot that ends between the two can give the player a different programme than the row showed.
 */
package com.lorvorio.hbo.fragment.live;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.hbo.bean.response.LiveResp;
import com.lorvorio.hbo.bean.response.ProgramInfomationTableBean;
import com.lorvorio.hbo.fragment.BaseListFragment;
import com.lorvorio.hbo.fragment.player.LiveTvPlayerFragment;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.utils.DateUtils;
import com.lorvorio.hbo.utils.LanguageUtils;

import api.GeogApi;
import app.geog.GeogModel;

import sg.hbo.hbogo.R;

/**
 * The territory's live channels with the programme on now; a channel opens in the live player.
 */
public class LiveTvListFragment extends BaseListFragment {
    private final ChannelAdapter channelAdapter = new ChannelAdapter();

    @Override
    protected void initFragment() {
        initList(R.string.tab_live_tv, channelAdapter);
        // Positions index the adapter's current data, which onSuccess replaces as a whole.
        channelAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveResp.ResultsBean channel = channelAdapter.getData().get(position);
            start(LiveTvPlayerFragment.newInstance(channel, onNow(channel)));
        });
        setLoadingVisibility(true);
        subscribeNetworkTask(GeogModel.getInstance().getTerritoryObservable()
                .flatMap(territory -> GeogApi.getService().getLives(territory, LanguageUtils.getLanguage())), new DefaultObserver<LiveResp>() {
            @Override
            public void onSuccess(LiveResp live) {
                setLoadingVisibility(false);
                // An empty result stores a count of 0. A null results list would fail here before
                // the adapter is touched.
                GeogModel.getInstance().setLiveChannelCount(live.getResults().size());
                channelAdapter.setNewData(live.getResults());
            }

            @Override
            public void onError(Throwable e) {
                onRequestFailed(e);
            }
        });
    }

    /**
     * The programme of the channel's schedule that is on now, or null.
     */
    static ProgramInfomationTableBean onNow(LiveResp.ResultsBean channel) {
        // A programme matches when start <= now < end, and the first match in list order is
        // returned. With slots 10:00–11:00 and 11:00–12:00, at exactly 11:00 the first slot fails
        // now < end and the second is returned. A null schedule, or a schedule with no slot
        // containing now, gives null.
        long now = System.currentTimeMillis();
        if (channel.getProgramInfomationTable() != null) {
            for (ProgramInfomationTableBean programme : channel.getProgramInfomationTable()) {
                if (DateUtils.toMillis(programme.getStartTime()) <= now && now < DateUtils.toMillis(programme.getEndTime())) {
                    return programme;
                }
            }
        }
        return null;
    }

    private static class ChannelAdapter extends BaseQuickAdapter<LiveResp.ResultsBean, BaseViewHolder> {

        ChannelAdapter() {
            super(R.layout.item_channel);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveResp.ResultsBean channel) {
            ProgramInfomationTableBean programme = onNow(channel);
            // A channel with nothing on now gets an empty programme name, so a recycled row does
            // not keep the text of a previous channel.
            helper.setText(R.id.tv_title, channel.getName()).setText(R.id.tv_name, programme == null ? "" : programme.getName());
        }
    }
}
