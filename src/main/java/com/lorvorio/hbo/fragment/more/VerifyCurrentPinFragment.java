/*
 * Asks for the current parental PIN and sends it for validation as soon as the PIN field reports a
 * complete entry. PinActivity.reply handles the answer using the PIN and error views; on success
 * it shows a toast and leaves the screen. A reset link requests a reset-PIN email for the current
 * session token.
 */
package com.lorvorio.hbo.fragment.more;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvorio.hbo.activity.PinActivity;
import com.lorvorio.hbo.activity.VerifyParentalPINActivity;
import com.lorvorio.hbo.bean.request.Email;
import com.lorvorio.hbo.bean.response.SendEmailResp;
import com.lorvorio.hbo.common.BaseFragment;
import com.lorvorio.hbo.common.BasePresenter;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.utils.ToastHelper;
import com.lorvorio.hbo.utils.ViewUtils;
import com.lorvorio.hbo.widget.PasswordView;

import api.GeogApi;
import app.verify.AppSession;
import sg.hbo.hbogo.R;

/**
 * Checks the account's current parental PIN with the backend; a wrong PIN shows the backend's message.
 */
public class VerifyCurrentPinFragment extends BaseFragment<BasePresenter> {
    ConstraintLayout mClRoot;
    ImageButton mIbBack;
    TextView mTvTitle;
    PasswordView mEtPin;
    TextView mTvPinError;
    TextView mTvResetPin;
    TextView mTvTips;

    @Override
    protected int getLayout() {
        return R.layout.fragment_verify_current_pin;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Every request here goes through subscribeNetworkTask directly, so the screen has no
        // presenter.
        return null;
    }

    @Override
    protected void initFragment() {
        mTvTitle.setText(R.string.parental_pin);
        // Only the tips view is null-checked; every other view is used as though bound.
        if (mTvTips != null) {
            mTvTips.setText(R.string.enter_current_pin);
        }
        mIbBack.setOnClickListener(v -> onClickBackButton());
        mClRoot.setOnClickListener(ViewUtils::handleTouch);
        // Each completed entry starts its own validation request. The success callback both
        // confirms and closes the screen.
        mEtPin.setOnCompleteListener(pin -> subscribeNetworkTask(VerifyParentalPINActivity.validate(pin),
                PinActivity.reply(mEtPin, mTvPinError, () -> {
                    ToastHelper.show(getString(R.string.pin_verified));
                    onClickBackButton();
                })));
        // The reset request carries only the session token. No onError is overridden here, so a
        // failure gets DefaultObserver's own handling.
        mTvResetPin.setOnClickListener(v -> subscribeNetworkTask(GeogApi.getService().sendResetPinEmail(new Email(AppSession.getToken())),
                new DefaultObserver<SendEmailResp>() {
                    @Override
                    public void onSuccess(SendEmailResp resp) {
                        ToastHelper.show(getString(R.string.reset_pin_sent));
                    }
                }));
    }
}
