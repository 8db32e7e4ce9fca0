/*
 * Links each field of the information holder to its view in the item layout, and clears them again
 * on unbind. All ten lookups are required, so a layout missing any of these ids fails as soon as
 * the holder is created rather than later through a null field.
 */
package com.lorvorio.hbo.adapter.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sg.hbo.hbogo.R;

public class DetailInfoAdapter$MyHolder_ViewBinding implements Unbinder {
    private DetailInfoAdapter.MyHolder target;

    @UiThread
    public DetailInfoAdapter$MyHolder_ViewBinding(DetailInfoAdapter.MyHolder target, View source) {
        this.target = target;

        // The quoted field name is only used in the failure message when the id is not found.
        target.mCastsRv = Utils.findRequiredViewAsType(source, R.id.rv_cast, "field 'mCastsRv'", RecyclerView.class);
        target.mCastAllTv = Utils.findRequiredViewAsType(source, R.id.cast_all, "field 'mCastAllTv'", TextView.class);
        target.mDirectContentTv = Utils.findRequiredViewAsType(source, R.id.directed_content, "field 'mDirectContentTv'", TextView.class);
        target.mAwardsAllTv = Utils.findRequiredViewAsType(source, R.id.awards_all, "field 'mAwardsAllTv'", TextView.class);
        target.mAwardsRv = Utils.findRequiredViewAsType(source, R.id.rv_awards, "field 'mAwardsRv'", RecyclerView.class);
        target.mCastTv = Utils.findRequiredViewAsType(source, R.id.cast_title, "field 'mCastTv'", TextView.class);
        // These are untyped lookups, because the divider views are only ever shown or hidden.
        target.mCastView = Utils.findRequiredView(source, R.id.view_cast, "field 'mCastView'");
        target.mDirectTv = Utils.findRequiredViewAsType(source, R.id.directed_title, "field 'mDirectTv'", TextView.class);
        target.mDirectorView = Utils.findRequiredView(source, R.id.view_director, "field 'mDirectorView'");
        target.mAwardsTv = Utils.findRequiredViewAsType(source, R.id.awards, "field 'mAwardsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailInfoAdapter.MyHolder target = this.target;
        // A second unbind throws, because the first call has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so this binding cannot be unbound twice.
        this.target = null;

        // castAdapter and awardsAdapter are not bound views, so unbind leaves them alone.
        target.mCastsRv = null;
        target.mCastAllTv = null;
        target.mDirectContentTv = null;
        target.mAwardsAllTv = null;
        target.mAwardsRv = null;
        target.mCastTv = null;
        target.mCastView = null;
        target.mDirectTv = null;
        target.mDirectorView = null;
        target.mAwardsTv = null;
    }
}
