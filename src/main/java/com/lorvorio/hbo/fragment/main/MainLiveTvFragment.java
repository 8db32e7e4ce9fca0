/*
 * Tab container for live TV with the shared fragment_main_home layout and no presenter; its only
 * work is placing a LiveTvListFragment in R.id.root when lazy init runs.
 */
package com.lorvorio.hbo.fragment.main;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorvorio.hbo.common.BaseMainFragment;
import com.lorvorio.hbo.common.BasePresenter;
import com.lorvorio.hbo.fragment.live.LiveTvListFragment;

import sg.hbo.hbogo.R;

public class MainLiveTvFragment extends BaseMainFragment {
    @Override
    protected int getLayout() {
        return R.layout.fragment_main_home;
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The lookup stops a second LiveTvListFragment from being added when the child survives
        // from saved state.
        if (findChildFragment(LiveTvListFragment.class) == null) {
            loadRootFragment(R.id.root, new LiveTvListFragment());
        }
    }

    @Override
    public boolean isNeedStatusBar() {
        return false;
    }
}
