/*
 * Binds the eight view fields of BillingInformationFragment from a source view and clears them
 * again. The constructor fills each field with a required lookup by id, and unbind nulls the same
 * fields and the target, so a second unbind throws.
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

import sg.hbo.hbogo.R;

public class BillingInformationFragment_ViewBinding implements Unbinder {
    private BillingInformationFragment target;

    @UiThread
    public BillingInformationFragment_ViewBinding(BillingInformationFragment target, View source) {
        this.target = target;

        // Each lookup here is required, so a layout that lacks any of these ids, or holds a view
        // of another type under one, fails in the constructor instead of leaving a null field.
        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
        target.mPaymentMethodTv = Utils.findRequiredViewAsType(source, R.id.billing_information_tv1, "field 'mPaymentMethodTv'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mBillingInformationTv2 = Utils.findRequiredViewAsType(source, R.id.billing_information_tv2, "field 'mBillingInformationTv2'", TextView.class);
        target.mBillingInformationTv3 = Utils.findRequiredViewAsType(source, R.id.billing_information_tv3, "field 'mBillingInformationTv3'", TextView.class);
        target.mBillingInformationTv5 = Utils.findRequiredViewAsType(source, R.id.billing_information_tv5, "field 'mBillingInformationTv5'", TextView.class);
        target.hadBillingLayout = Utils.findRequiredViewAsType(source, R.id.had_billing_layout, "field 'hadBillingLayout'", ConstraintLayout.class);
        target.processingLayout = Utils.findRequiredViewAsType(source, R.id.processing_layout, "field 'processingLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before it is cleared, so its fields can still be nulled
        // after this.target becomes null.
        BillingInformationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind hit the IllegalStateException above.
        this.target = null;

        target.mIbBack = null;
        target.mPaymentMethodTv = null;
        target.mTvTitle = null;
        target.mBillingInformationTv2 = null;
        target.mBillingInformationTv3 = null;
        target.mBillingInformationTv5 = null;
        target.hadBillingLayout = null;
        target.processingLayout = null;
    }
}
