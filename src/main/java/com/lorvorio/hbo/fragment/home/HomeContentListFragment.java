package com.lorvorio.hbo.fragment.home;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.hbo.common.BaseFragment;
import com.lorvorio.hbo.common.BasePresenter;

import sg.hbo.hbogo.R;

public class HomeContentListFragment extends BaseFragment<BasePresenter> {

    public static HomeContentListFragment newInstance() {
        return new HomeContentListFragment();
    }

    public void refresh() {
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_content_list;
    }

    @Override
    protected void initFragment() {
        ((TextView) getView().findViewById(R.id.tv_title)).setText(R.string.tab_home);
        RecyclerView list = getView().findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
