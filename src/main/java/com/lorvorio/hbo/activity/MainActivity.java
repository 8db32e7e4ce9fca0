/*
 * Hosts the five main tabs in one container. On create, each tab fragment is looked up by its
 * class-name tag, added hidden only when absent, and then Home is shown. A tab click shows that
 * tab's fragment and hides the rest. A connectivity receiver, registered for the activity's
 * lifetime, toasts a message when the network drops.
 */
package com.lorvorio.hbo.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvorio.hbo.broadcast.NetworkReceiver;
import com.lorvorio.hbo.common.BaseActivity;
import com.lorvorio.hbo.fragment.main.MainDownloadsFragment;
import com.lorvorio.hbo.fragment.main.MainHomeFragment;
import com.lorvorio.hbo.fragment.main.MainLiveTvFragment;
import com.lorvorio.hbo.fragment.main.MainMoreFragment;
import com.lorvorio.hbo.fragment.main.MainSearchFragment;
import com.lorvorio.hbo.listener.ConnectivityListener;
import com.lorvorio.hbo.utils.ToastHelper;

import sg.hbo.hbogo.R;

/**
 * The five tabs: each tab container stays added, and the tab bar shows one and hides the others.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ConnectivityListener {
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_live_tv, R.id.tab_search, R.id.tab_downloads, R.id.tab_more};
    /**
     * The fragment for each tab sits at the same index as its view id in TAB_IDS.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private final NetworkReceiver networkReceiver = new NetworkReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Fragment[] created = {new MainHomeFragment(), new MainLiveTvFragment(), new MainSearchFragment(),
                new MainDownloadsFragment(), new MainMoreFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            String tag = created[i].getClass().getName();
            // After a recreation the fragment manager already holds the tabs, so they are found by
            // tag and reused instead of added twice. The fresh instances are then left unused.
            tabs[i] = getSupportFragmentManager().findFragmentByTag(tag);
            if (tabs[i] == null) {
                tabs[i] = created[i];
                transaction.add(R.id.fl_container, tabs[i], tag).hide(tabs[i]);
            }
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        // commitNow adds the fragments synchronously, so they are attached before selectTab's
        // transaction shows and hides them.
        transaction.commitNow();
        // Home is selected on every create, recreations included.
        selectTab(0);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, one to one.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (!isConnected) {
            ToastHelper.show(getString(R.string.no_network));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The selected state checked below was set by the previous selectTab call, which is
            // how a tap on the current tab is told apart from a switch.
            if (TAB_IDS[i] == v.getId()) {
                // choosing Home again reloads it
                if (v.isSelected() && tabs[i] instanceof MainHomeFragment) {
                    ((MainHomeFragment) tabs[i]).refreshContent();
                }
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Only the chosen tab's view is marked selected; onClick reads this mark to spot a
            // repeated tap.
            findViewById(TAB_IDS[i]).setSelected(i == index);
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commitNow();
    }
}
