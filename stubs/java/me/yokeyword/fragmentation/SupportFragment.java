/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): see ISupportFragment.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * onLazyInitView runs once, the first time the fragment is shown; onSupportVisible each time it comes into
 * view (resumed and not hidden).
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return delegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        delegate.onAttach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delegate.onViewCreated();
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            dispatchVisible();
        }
    }

    /**
     * Visibility here follows only onResume and onHiddenChanged, and this stub has no invisible
     * callback; Fragmentation also follows the user-visible hint of ViewPager pages and calls
     * onSupportInvisible on pause or hide.
     */
    private void dispatchVisible() {
        if (isHidden() || (getParentFragment() != null && getParentFragment().isHidden())) {
            return;
        }
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
        onSupportVisible();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed()) {
                ((SupportFragment) child).dispatchVisible();
            }
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    public void start(ISupportFragment to) {
        delegate.start(to);
    }

    public void pop() {
        delegate.pop();
    }

    public void loadRootFragment(int containerId, ISupportFragment root) {
        delegate.loadRootFragment(containerId, root);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return delegate.findChildFragment(fragmentClass);
    }
}
