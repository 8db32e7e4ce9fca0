/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): see ISupportFragment.
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Back goes to the innermost visible fragment stack that can pop, before the activity itself.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        if (!popVisible(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    private boolean popVisible(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible() && popVisible(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
