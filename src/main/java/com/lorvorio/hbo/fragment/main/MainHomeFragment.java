/*
 * Tab container for home that loads a HomeContentListFragment into R.id.root on lazy init and
 * keeps a reference to it so refreshContent can forward to its refresh. The reference is null
 * until onLazyInitView runs, so earlier refreshContent calls do nothing.
 */
package com.lorvorio.hbo.fragment.main;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorvorio.hbo.common.BaseMainFragment;
import com.lorvorio.hbo.common.BasePresenter;
import com.lorvorio.hbo.fragment.home.HomeContentListFragment;

import sg.hbo.hbogo.R;

public class MainHomeFragment extends BaseMainFragment {
    /**
     * Set only in onLazyInitView, either to the newly created child or to the one already
     * attached.
     */
    private HomeContentListFragment contentFragment;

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

    /**
     * Refreshes the content list, the one created here or the one restored with this fragment.
     */
    public void refreshContent() {
        if (null != contentFragment) {
            contentFragment.refresh();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // A restored instance already has the child, so the else branch reuses it instead of
        // adding a second copy.
        if (findChildFragment(HomeContentListFragment.class) == null) {
            contentFragment = HomeContentListFragment.newInstance();
            loadRootFragment(R.id.root, contentFragment);
        } else {
            contentFragment = findChildFragment(HomeContentListFragment.class);
        }
    }

    @Override
    public boolean isNeedStatusBar() {
        return false;
    }
}
