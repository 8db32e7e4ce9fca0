/*
 * Shows either a player or a text page. A playback bean in the intent puts a movie player fragment
 * in the container and hides the text. Otherwise the title and body are set from the setting_type
 * extra.
 */
package com.lorvorio.hbo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvorio.hbo.bean.PlayBackBean;
import com.lorvorio.hbo.common.BaseActivity;
import com.lorvorio.hbo.fragment.player.MoviePlayerFragment;

import sg.hbo.hbogo.R;

/**
 * A page of the More screens: "setting_type" names it by its title string (-1: the settings), or a
 * "playback_bean" is played.
 */
public class MoreSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        findViewById(R.id.ib_back).setOnClickListener(v -> finish());
        PlayBackBean playBackBean = (PlayBackBean) getIntent().getSerializableExtra("playback_bean");
        if (playBackBean != null) {
            findViewById(R.id.tv_content).setVisibility(View.GONE);
            // After a recreation the fragment manager restores the player fragment itself, so it
            // is added only on the first create.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_container, MoviePlayerFragment.newPlaybackInstance(playBackBean)).commit();
            }
            return;
        }
        // The extra holds a string resource id: -1 gives the settings title, only the help id
        // gives the help body, and any other id gets the settings body.
        int settingType = getIntent().getIntExtra("setting_type", -1);
        ((TextView) findViewById(R.id.tv_title)).setText(settingType == -1 ? R.string.settings : settingType);
        ((TextView) findViewById(R.id.tv_content)).setText(settingType == R.string.help ? R.string.help_text : R.string.settings_text);
    }
}
