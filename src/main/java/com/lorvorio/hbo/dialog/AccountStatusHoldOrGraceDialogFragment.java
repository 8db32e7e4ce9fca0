/*
 * Reuses the two-button message dialog to show one of two account messages. The profile goes into
 * the arguments, and initViews checks it to choose the message. Button 1 is relabelled and
 * forwards to onUpdatePayment. Button 2 only closes the dialog through the base class.
 */
package com.lorvorio.hbo.dialog;

import android.os.Bundle;
import android.view.View;

import com.lorvorio.hbo.bean.response.ProfileResp;

import app.verify.VerifyLoginOrPinUtils;
import sg.hbo.hbogo.R;

/**
 * Tells that the account is on hold (no access) or in its grace period (a payment failed), with a way to update
 * the payment.
 */
public class AccountStatusHoldOrGraceDialogFragment extends Message2VerticalBtnDialogFragment {

    public interface AccountStatusListener {
        void onUpdatePayment();
    }

    /**
     * No "message" argument is set because initViews replaces the text. The listener is held only
     * by the button callback, not by the arguments.
     */
    public static AccountStatusHoldOrGraceDialogFragment newInstance(ProfileResp profile, AccountStatusListener listener) {
        AccountStatusHoldOrGraceDialogFragment dialog = new AccountStatusHoldOrGraceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("profile", profile);
        dialog.setArguments(bundle);
        dialog.setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtn1Click() {
                listener.onUpdatePayment();
            }

            @Override
            public void onBtn2Click() {
            }
        });
        return dialog;
    }

    @Override
    protected void initViews(View view) {
        // super runs first because it finds messageTv and btn1, which the following lines write
        // to.
        super.initViews(view);
        // If isOnHold is true the dialog shows the on-hold text; otherwise it shows the
        // grace-period text.
        boolean onHold = VerifyLoginOrPinUtils.isOnHold((ProfileResp) getArguments().getSerializable("profile"));
        messageTv.setText(onHold ? R.string.account_on_hold : R.string.account_in_grace);
        btn1.setText(R.string.update_payment);
    }
}
