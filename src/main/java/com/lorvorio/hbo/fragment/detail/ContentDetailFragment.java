/*
 * A detail screen built from one RecyclerView whose VirtualLayoutManager stacks three adapters:
 * image, season numbers, then title info. initFragment reads the ContentBean from the arguments,
 * sends a screen event, builds the list, and shows the download button only for episodes. It then
 * loads the detail. load picks the series request or the plain content request by content type.
 * Results feed show and, for series, the seasons and the watch progress. Season taps come back
 * through onItemClick and reload the detail for that season.
 */
package com.lorvorio.hbo.fragment.detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.hbo.adapter.detail.DetailImageAdapter;
import com.lorvorio.hbo.adapter.detail.DetailInfoAdapter;
import com.lorvorio.hbo.adapter.detail.DetailNumberAdapter;
import com.lorvorio.hbo.analytics.gtm.GtmScreenEvent;
import com.lorvorio.hbo.bean.LastWatched;
import com.lorvorio.hbo.bean.MetadataBean;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.common.BaseFragment;
import com.lorvorio.hbo.common.BasePresenter;
import com.lorvorio.hbo.download.DownloadRequestFragment;
import com.lorvorio.hbo.fragment.player.MoviePlayerFragment;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.model.ContentModel;
import com.lorvorio.hbo.utils.DateUtils;

import java.util.Arrays;
import java.util.List;

import sg.hbo.hbogo.R;

/**
 * A content's detail screen: its image with play (the player) and progress, a series' seasons, then cast,
 * directors and awards; an episode can be downloaded.
 */
public class ContentDetailFragment extends BaseFragment<BasePresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private ContentBean content;
    private DetailImageAdapter imageAdapter;
    private DetailNumberAdapter numberAdapter;
    private DetailInfoAdapter infoAdapter;
    private final ContentModel contentModel = new ContentModel();

    /**
     * The content and screen name go into the arguments. For example, a screen name "Home" and a
     * title "X" give the event name "Home X".
     */
    public static ContentDetailFragment newInstance(ContentBean content, String screenName) {
        ContentDetailFragment fragment = new ContentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", content);
        bundle.putString("screen_name", screenName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_detail;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initFragment() {
        content = (ContentBean) getArguments().getSerializable("content");
        new GtmScreenEvent(getArguments().getString("screen_name") + " " + content.getEnglishTitle()).send();
        RecyclerView detail = getView().findViewById(R.id.rv_detail);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        detail.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        // The image and number adapters receive this fragment as the listener for their taps,
        // which arrive in onClick or onItemClick.
        imageAdapter = new DetailImageAdapter(getContext(), this);
        numberAdapter = new DetailNumberAdapter(getContext(), this);
        infoAdapter = new DetailInfoAdapter(getContext());
        // The list order sets the on-screen order from top to bottom.
        delegateAdapter.addAdapters(Arrays.asList(imageAdapter, numberAdapter, infoAdapter));
        detail.setAdapter(delegateAdapter);
        View download = getView().findViewById(R.id.btn_download);
        download.setVisibility("episode".equals(content.getContentType()) ? View.VISIBLE : View.GONE);
        download.setOnClickListener(v -> requestDownload());
        // The first load asks for the season "default"; later loads pass the season string that
        // was tapped.
        load("default");
    }

    /**
     * An episode is downloaded through the (retained) download request of this screen.
     */
    private void requestDownload() {
        // Looks the fragment up by tag first so repeated taps reuse one child fragment instead of
        // adding another. commitNow attaches it before checkDownload is called on it.
        DownloadRequestFragment request = (DownloadRequestFragment) getChildFragmentManager().findFragmentByTag(DownloadRequestFragment.TAG);
        if (request == null) {
            request = new DownloadRequestFragment();
            getChildFragmentManager().beginTransaction().add(request, DownloadRequestFragment.TAG).commitNow();
        }
        request.checkDownload(content);
    }

    private void load(String season) {
        setLoadingVisibility(true);
        // Only "series" goes through the series detail request; every other type fetches the
        // content by type and id.
        if ("series".equals(content.getContentType())) {
            subscribeNetworkTask(contentModel.getSeriesDetail(content.getContentId(), season), new DefaultObserver<SeriesDetailResp>() {
                @Override
                public void onSuccess(SeriesDetailResp resp) {
                    // show hides the loading state; a series then also gets its season list, the
                    // current season and the watch progress.
                    show(resp.getMetadata());
                    numberAdapter.setSeasonData(resp.getSeasons(), resp.getSeason());
                    showProgress(resp.getLastWatched(), resp.getTvepisodeData());
                }
            });
        } else {
            subscribeNetworkTask(contentModel.getContent(content.getContentType(), content.getContentId()), new DefaultObserver<ContentBean>() {
                @Override
                public void onSuccess(ContentBean contentBean) {
                    show(contentBean.getMetadata());
                }
            });
        }
    }

    private void show(MetadataBean metadata) {
        setLoadingVisibility(false);
        imageAdapter.setImageUrl(metadata.getJpgName());
        infoAdapter.setTitleInfo(metadata.getTitleInformation());
    }

    /**
     * How far the account got in the episode it watched last, when that episode is in the season shown.
     */
    private void showProgress(LastWatched lastWatched, List<ContentBean> episodes) {
        // Returns without change when either value is null or when the 1-based episode number is
        // outside 1..size. For example, episode 3 of a two-episode season shows no progress.
        if (lastWatched == null || episodes == null || lastWatched.getEpisodeNumber() < 1 || lastWatched.getEpisodeNumber() > episodes.size()) {
            return;
        }
        // The episode number minus one indexes the season's episode list. Its duration text is
        // parsed to seconds.
        long duration = DateUtils.parseSeconds(episodes.get(lastWatched.getEpisodeNumber() - 1).getMetadata().getDuration());
        if (duration > 0) {
            // For example, 600 seconds resumed of 2400 gives 25. A zero duration is skipped above,
            // so there is no division by zero.
            imageAdapter.setProgress((int) (lastWatched.getResumeTimeLongSecond() * 100 / duration));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exo_play) {
            start(MoviePlayerFragment.newContentInstance(content));
        } else if (v.getId() == R.id.btn_back) {
            onClickBackButton();
        }
    }

    /**
     * A season tapped: that season's detail.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The season adapter's items are strings, which is what the cast assumes. A tap reloads
        // the whole detail, metadata included.
        load((String) adapter.getData().get(position));
    }
}
