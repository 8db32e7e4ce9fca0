package com.lorvorio.hbo.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.c.a;

import com.lorvorio.hbo.widget.MyExoplayerView;
import com.lorvorio.hbo.widget.MyMediaRouteButton;
import com.lorvorio.hbo.widget.RoundProgressBar;

import sg.hbo.hbogo.R;

/**
 * Fills the view fields of PlayerFragment from the source view by id; a() clears them again.
 */
public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  @UiThread
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    target.mPlayerView = a.c(source, R.id.exo_player_view, "field 'mPlayerView'", MyExoplayerView.class);
    target.mMediaRouteButton = a.c(source, R.id.media_route_button, "field 'mMediaRouteButton'", MyMediaRouteButton.class);
    target.mEndLayout = a.c(source, R.id.end_layout, "field 'mEndLayout'", ConstraintLayout.class);
    target.mImageView = a.c(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
    target.mTitleTv = a.c(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mSubTitleTv = a.c(source, R.id.tv_subTitle, "field 'mSubTitleTv'", TextView.class);
    target.mAdvisoryImage = a.c(source, R.id.image_advisory, "field 'mAdvisoryImage'", ImageView.class);
    target.mPlayerDelayTv = a.c(source, R.id.tv_player_delay, "field 'mPlayerDelayTv'", TextView.class);
    target.mRoundProgressBar = a.c(source, R.id.rpbar_player_delay, "field 'mRoundProgressBar'", RoundProgressBar.class);
    target.mPromptView = a.a(source, R.id.prompt, "field 'mPromptView'");
    target.mPositionSeekbarTimeView = a.b(source, R.id.exo_position_seekbar, "field 'mPositionSeekbarTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void a() {
    PlayerFragment target = this.target;
    // A second unbind throws, so a() must run exactly once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so any later call sees the cleared
    // state and throws.
    this.target = null;

    // After this every bound view is null, so fragment code that runs later must null-check fields
    // such as mPlayerView.
    target.mPlayerView = null;
    target.mMediaRouteButton = null;
    target.mEndLayout = null;
    target.mImageView = null;
    target.mTitleTv = null;
    target.mSubTitleTv = null;
    target.mAdvisoryImage = null;
    target.mPlayerDelayTv = null;
    target.mRoundProgressBar = null;
    target.mPromptView = null;
    target.mPositionSeekbarTimeView = null;
  }
}
