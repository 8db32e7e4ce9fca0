/*
 * Shows a screen for the intent that started the activity, and again for each later intent
 * delivered to the running instance. Each time it replaces the fragment in its root view.
 */
package com.lorvorio.hbo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.common.BaseActivity;
import com.lorvorio.hbo.fragment.detail.ContentDetailFragment;
import com.lorvorio.hbo.fragment.downloads.DownloadListFragment;

import sg.hbo.hbogo.R;

/**
 * A notification's screen over the app: the content it tells of ("content tag"), or without one (offline) the
 * downloads.
 */
public class NotificationSingleTopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_home);
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        show(intent);
    }

    private void show(Intent intent) {
        ContentBean content = (ContentBean) intent.getSerializableExtra("content tag");
        // replace swaps out what the previous intent showed, so the root holds one fragment. A
        // content bean opens its detail with the source label "Notification".
        getSupportFragmentManager().beginTransaction().replace(R.id.root,
                content != null ? ContentDetailFragment.newInstance(content, "Notification") : new DownloadListFragment()).commit();
    }
}
