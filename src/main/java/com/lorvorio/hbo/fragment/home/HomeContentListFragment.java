/*
 * Loads the home collection and shows it as a vertical list of rails, each holding its own
 * horizontal list of contents. refresh shows the loading state, fetches the collection for "home"
 * and hands its items to RailAdapter, which binds one ContentBean per row. A tap on an inner item
 * opens that item from this fragment. The row's more link goes to openMore, which picks the next
 * screen by the collection's content type.
 */
package com.lorvorio.hbo.fragment.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.hbo.adapter.ContentAdapter;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.fragment.BaseListFragment;
import com.lorvorio.hbo.http.DefaultObserver;

import app.geog.HomeCollectionModel;

import sg.hbo.hbogo.R;

/**
 * The home collection: one row of contents per collection in it, each with "more" for the whole collection.
 */
public class HomeContentListFragment extends BaseListFragment {
    /**
     * Created with the fragment so initList can attach it before any data arrives.
     */
    private final RailAdapter railAdapter = new RailAdapter();

    public static HomeContentListFragment newInstance() {
        return new HomeContentListFragment();
    }

    /**
     * Can be called again to reload. setNewData replaces every rail at once, and a failed request
     * goes to onRequestFailed with the loading view still set.
     */
    public void refresh() {
        setLoadingVisibility(true);
        subscribeNetworkTask(new HomeCollectionModel().getHomeCollection("home", "home"), new DefaultObserver<HomeCollectionResp>() {
            @Override
            public void onSuccess(HomeCollectionResp resp) {
                setLoadingVisibility(false);
                railAdapter.setNewData(resp.getItems());
            }

            @Override
            public void onError(Throwable e) {
                onRequestFailed(e);
            }
        });
    }

    @Override
    protected void initFragment() {
        // The adapter is attached before the first request, so the response always has a list to
        // fill.
        initList(R.string.tab_home, railAdapter);
        refresh();
    }

    /**
     * A collection loaded by id shows its sub-genre filters; a list is shown as it came.
     */
    private void openMore(ContentBean collection) {
        // Only the content type "collection" is looked up again by its id. Any other type, or a
        // null type, passes the whole bean to CollectionGenreFragment under the key "contentBean",
        // including the items it already holds.
        if ("collection".equals(collection.getContentType())) {
            start(HomeOtherMoreFragment.newInstance(collection.getEnglishTitle(), collection.getEnglishTitle(), collection.getContentId()));
        } else {
            CollectionGenreFragment fragment = new CollectionGenreFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("contentBean", collection);
            fragment.setArguments(bundle);
            start(fragment);
        }
    }

    private class RailAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

        RailAdapter() {
            super(R.layout.item_home_rail);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContentBean collection) {
            helper.setText(R.id.tv_title, collection.getEnglishTitle());
            helper.getView(R.id.tv_more).setOnClickListener(v -> openMore(collection));
            RecyclerView items = helper.getView(R.id.rv_items);
            // Row views are recycled, so the inner layout manager, adapter and click listener are
            // created only the first time a row view is bound. Later binds only swap the data.
            if (items.getAdapter() == null) {
                items.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                ContentAdapter contentAdapter = new ContentAdapter();
                contentAdapter.setOnItemClickListener((adapter, view, position) ->
                        ((ContentBean) adapter.getData().get(position)).jumpToBrotherFragment(HomeContentListFragment.this, "Home"));
                items.setAdapter(contentAdapter);
            }
            ((ContentAdapter) items.getAdapter()).setNewData(collection.getItems());
        }
    }
}
