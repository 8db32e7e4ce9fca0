/*
 * Base for single-list screens without a presenter. Subclasses call initList from their setup with
 * a title string resource and an adapter.
 */
package com.lorvorio.hbo.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.hbo.common.BaseFragment;
import com.lorvorio.hbo.common.BasePresenter;

import sg.hbo.hbogo.R;

/**
 * A tab's screen: a list under a title.
 */
public abstract class BaseListFragment extends BaseFragment<BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.fragment_content_list;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Needs getView() to be non-null, so it is called once the view exists, as
     * DownloadListFragment does from initFragment.
     */
    protected void initList(int title, RecyclerView.Adapter<?> adapter) {
        ((TextView) getView().findViewById(R.id.tv_title)).setText(title);
        RecyclerView list = getView().findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }
}
