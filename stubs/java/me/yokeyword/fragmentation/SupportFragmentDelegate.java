/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): see ISupportFragment.
 */
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Does the transactions for one fragment. The fragment manager and container are remembered when the
 * fragment is added, so an action posted after a pop can still start a fragment in the same place.
 */
public class SupportFragmentDelegate {
    private final Fragment fragment;
    private FragmentManager fragmentManager;
    private int containerId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SupportFragmentDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    void onAttach() {
        fragmentManager = fragment.getParentFragmentManager();
    }

    void onViewCreated() {
        containerId = fragment.getId();
    }

    /**
     * Runs the action on the main thread after the transactions already queued.
     */
    public void post(Runnable action) {
        handler.post(action);
    }

    /**
     * Shows the given fragment in this fragment's container, on top of it; pop() returns here.
     */
    public void start(ISupportFragment to) {
        Fragment toFragment = (Fragment) to;
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName());
        if (fragment.isAdded()) {
            transaction.hide(fragment);
        }
        transaction.addToBackStack(toFragment.getClass().getName()).commitAllowingStateLoss();
    }

    public void pop() {
        fragmentManager.popBackStack();
    }

    public void loadRootFragment(int containerId, ISupportFragment root) {
        fragment.getChildFragmentManager().beginTransaction()
                .add(containerId, (Fragment) root, root.getClass().getName())
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) fragment.getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }
}
