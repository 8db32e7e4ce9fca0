/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation, androidx flavour), which no registry
 * serves: only the members this app calls, written from its callers, doing real fragment transactions.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * A fragment that can be started into its container, popped, and told when it is first shown and when it
 * becomes visible.
 */
public interface ISupportFragment {
    SupportFragmentDelegate getSupportDelegate();

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();
}
