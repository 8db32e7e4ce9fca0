/*
 * Butter Knife binding for PlayerFragment. The constructor fills the fragment's player, cast
 * button, end-screen, delay-countdown and prompt views from the source view, and unbind() nulls
 * the same eleven fields. It holds the fragment in target between these two calls, and unbind()
 * drops that reference before clearing the fields.
 */
package com.lorvorio.hbo.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.hbo.widget.MyExoplayerView;
import com.lorvorio.hbo.widget.MyMediaRouteButton;
import com.lorvorio.hbo.widget.RoundProgressBar;

import sg.hbo.hbogo.R;

/**
 * Fills the view fields of PlayerFragment from the source view by id; unbind() clears them again.
 */
public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  @UiThread
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field. Only the seek-bar position text at the end is optional, so
    // mPositionSeekbarTimeView may be null.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.exo_player_view, "field 'mPlayerView'", MyExoplayerView.class);
    target.mMediaRouteButton = Utils.findRequiredViewAsType(source, R.id.media_route_button, "field 'mMediaRouteButton'", MyMediaRouteButton.class);
    target.mEndLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'mEndLayout'", ConstraintLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'mSubTitleTv'", TextView.class);
    target.mAdvisoryImage = Utils.findRequiredViewAsType(source, R.id.image_advisory, "field 'mAdvisoryImage'", ImageView.class);
    target.mPlayerDelayTv = Utils.findRequiredViewAsType(source, R.id.tv_player_delay, "field 'mPlayerDelayTv'", TextView.class);
    target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.rpbar_player_delay, "field 'mRoundProgressBar'", RoundProgressBar.class);
    target.mPromptView = Utils.findRequiredView(source, R.id.prompt, "field 'mPromptView'");
    target.mPositionSeekbarTimeView = Utils.findOptionalViewAsType(source, R.id.exo_position_seekbar, "field 'mPositionSeekbarTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    // A second unbind throws, so unbind() must run exactly once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, which makes the null check above
    // fail on any later call.
    this.target = null;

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
