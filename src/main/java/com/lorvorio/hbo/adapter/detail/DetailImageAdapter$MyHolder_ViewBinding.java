/*
 * Links the image holder's fields to views found in its item view, and clears them again on
 * unbind. Play, image and progress bar are required lookups, so a layout missing one fails when
 * the holder is created. The other four may end up null.
 */
package com.lorvorio.hbo.adapter.detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.hbo.widget.RoundProgressBar;

import sg.hbo.hbogo.R;

public class DetailImageAdapter$MyHolder_ViewBinding implements Unbinder {
    private DetailImageAdapter.MyHolder target;

    @UiThread
    public DetailImageAdapter$MyHolder_ViewBinding(DetailImageAdapter.MyHolder target, View source) {
        this.target = target;

        // The description string names the field in the failure message when a required view is
        // missing.
        target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'mPlayIv'", ImageView.class);
        target.mImageIv = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'mImageIv'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.round_progress_bar, "field 'mProgressBar'", RoundProgressBar.class);
        // findViewById yields null when the id is absent, which matches the @Nullable fields
        // checked by the adapter.
        target.mBackIv = source.findViewById(R.id.btn_back);
        target.mAddList = source.findViewById(R.id.btn_add_list);
        target.mShareBtn = source.findViewById(R.id.btn_share);
        target.mAddIb = Utils.findOptionalViewAsType(source, R.id.ib_add, "field 'mAddIb'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailImageAdapter.MyHolder target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the holder from keeping its views reachable after unbind.
        target.mPlayIv = null;
        target.mImageIv = null;
        target.mProgressBar = null;
        target.mBackIv = null;
        target.mAddList = null;
        target.mShareBtn = null;
        target.mAddIb = null;
    }
}
