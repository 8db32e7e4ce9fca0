/*
 * Binds seven view fields of VerifyCurrentPinFragment from a source view, including a PasswordView
 * for the pin, and unbind releases them. unbind may run only once per binding: the first call
 * nulls the target and a second call throws.
 */
package com.lorvorio.hbo.fragment.more;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.hbo.widget.PasswordView;

import sg.hbo.hbogo.R;

public class VerifyCurrentPinFragment_ViewBinding implements Unbinder {
    private VerifyCurrentPinFragment target;

    @UiThread
    public VerifyCurrentPinFragment_ViewBinding(VerifyCurrentPinFragment target, View source) {
        this.target = target;

        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mClRoot'", ConstraintLayout.class);
        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The pin field must be a PasswordView; a different view type under et_pin fails here.
        target.mEtPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'mEtPin'", PasswordView.class);
        target.mTvPinError = Utils.findRequiredViewAsType(source, R.id.tv_pin_error, "field 'mTvPinError'", TextView.class);
        target.mTvResetPin = Utils.findRequiredViewAsType(source, R.id.tv_reset_pin, "field 'mTvResetPin'", TextView.class);
        // mTvTips is the only optional field; the rest are required.
        target.mTvTips = Utils.findOptionalViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the fragment reachable for nulling its fields once this.target is
        // cleared.
        VerifyCurrentPinFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mClRoot = null;
        target.mIbBack = null;
        target.mTvTitle = null;
        target.mEtPin = null;
        target.mTvPinError = null;
        target.mTvResetPin = null;
        // mTvTips is nulled like the rest, whether or not the optional lookup found it.
        target.mTvTips = null;
    }
}
