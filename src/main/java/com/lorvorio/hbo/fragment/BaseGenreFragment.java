/*
 * Base for screens with a filter row and a content grid. initFragment finds the views and builds a
 * horizontal filter list on SeasonTextAdapter and a three-column grid on ContentAdapter, both
 * sending taps to this fragment. It then shows the loading state, calls readArguments, and sets
 * the title. Subclasses supply readArguments, getTitle and onItemClick. onItemClick must tell the
 * two adapters apart by its adapter argument.
 */
package com.lorvorio.hbo.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.hbo.adapter.ContentAdapter;
import com.lorvorio.hbo.adapter.detail.SeasonTextAdapter;
import com.lorvorio.hbo.common.BaseFragment;
import com.lorvorio.hbo.common.BasePresenter;

import sg.hbo.hbogo.R;

/**
 * A screen of contents under a title, with a row of filters above them. Taps on a filter or a content reach
 * onItemClick.
 */
public abstract class BaseGenreFragment<P extends BasePresenter> extends BaseFragment<P> implements BaseQuickAdapter.OnItemClickListener {
    protected TextView mTypeTv;
    protected RecyclerView mTextRv;
    protected RecyclerView mImageRv;
    protected SeasonTextAdapter seasonTextAdapter;
    protected ContentAdapter contentAdapter;
    protected String gtmTitle;

    /**
     * Reads what the screen shows from its arguments and starts loading it.
     */
    protected abstract void readArguments();

    protected abstract String getTitle();

    @Override
    protected int getLayout() {
        return R.layout.fragment_genre;
    }

    @Override
    protected P initPresenter() {
        // These screens run without a presenter.
        return null;
    }

    @Override
    protected void initFragment() {
        View view = getView();
        mTypeTv = view.findViewById(R.id.tv_title);
        mTextRv = view.findViewById(R.id.rv_filter);
        mTextRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        seasonTextAdapter = new SeasonTextAdapter(R.layout.item_series_season, getContext());
        seasonTextAdapter.setOnItemClickListener(this);
        mTextRv.setAdapter(seasonTextAdapter);
        mImageRv = view.findViewById(R.id.rv_content);
        mImageRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        contentAdapter = new ContentAdapter();
        contentAdapter.setOnItemClickListener(this);
        mImageRv.setAdapter(contentAdapter);
        // Loading is shown before readArguments so it covers the load readArguments starts.
        setLoadingVisibility(true);
        readArguments();
        // Set after readArguments so getTitle can use what was read.
        mTypeTv.setText(getTitle());
    }
}
