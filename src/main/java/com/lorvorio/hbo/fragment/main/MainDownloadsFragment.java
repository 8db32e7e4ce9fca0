/*
 * Tab container for downloads that uses the fragment_main_home layout shared with the other main
 * tabs and has no presenter; on lazy init it places a DownloadListFragment in R.id.root.
 */
package com.lorvorio.hbo.fragment.main;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorvorio.hbo.common.BaseMainFragment;
import com.lorvorio.hbo.common.BasePresenter;
import com.lorvorio.hbo.fragment.downloads.DownloadListFragment;

import sg.hbo.hbogo.R;

public class MainDownloadsFragment extends BaseMainFragment {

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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Adding is skipped when a DownloadListFragment is already a child, as after a state
        // restore, so the container never gets a second list.
        if (findChildFragment(DownloadListFragment.class) == null) {
            loadRootFragment(R.id.root, new DownloadListFragment());
        }
    }

    @Override
    public boolean isNeedStatusBar() {
        return false;
    }
}
