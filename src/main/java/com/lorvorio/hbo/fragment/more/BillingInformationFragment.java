/*
 * Shows billing details in two chained requests: initFragment asks the presenter for the profile,
 * showProfile checks it, wires clicks and asks for the subscription, and showSubscription picks
 * which of two layouts to show. The loading indicator is turned on before each request and off in
 * each callback, including showError. An invalid profile leaves the screen at once through back
 * navigation.
 */
package com.lorvorio.hbo.fragment.more;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.lorvorio.hbo.activity.MoreSettingActivity;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.bean.response.SubscriptionRspBean;
import com.lorvorio.hbo.common.BaseFragment;
import com.lorvorio.hbo.presenter.BillingPresenter;
import com.lorvorio.hbo.utils.ToastHelper;
import com.lorvorio.hbo.utils.TabletUtils;
import com.lorvorio.hbo.view.BillingView;

import app.verify.VerifyLoginOrPinUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import sg.hbo.hbogo.R;

public class BillingInformationFragment extends BaseFragment<BillingPresenter> implements BillingView, View.OnClickListener {
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.billing_information_tv1)
    TextView mPaymentMethodTv;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.billing_information_tv2)
    TextView mBillingInformationTv2;
    @BindView(R.id.billing_information_tv3)
    TextView mBillingInformationTv3;
    @BindView(R.id.billing_information_tv5)
    TextView mBillingInformationTv5;
    @BindView(R.id.had_billing_layout)
    ConstraintLayout hadBillingLayout;
    @BindView(R.id.processing_layout)
    ConstraintLayout processingLayout;

    @Override
    protected int getLayout() {
        return R.layout.fragment_billing_information;
    }

    @Override
    public boolean isNeedStatusBar() {
        // Asks for the status bar on phones only.
        return !TabletUtils.isTablet();
    }

    @Override
    protected void initFragment() {
        // The indicator stays visible until showProfile or showError turns it off.
        setLoadingVisibility(true);
        mPresenter.loadProfile();
    }

    @Override
    protected BillingPresenter initPresenter() {
        return new BillingPresenter(getContext(), this);
    }

    @Override
    public void showSubscription(SubscriptionRspBean subscriptionRspBean) {
        setLoadingVisibility(false);
        List<SubscriptionRspBean.AccountServiceMessageBean> subscribeBeanList = subscriptionRspBean.getAccountServiceMessage();
        // A null or empty message list leaves the visibility of both layouts unchanged; only the
        // first entry is read.
        if (subscribeBeanList != null && subscribeBeanList.size() > 0) {
            SubscriptionRspBean.AccountServiceMessageBean subscribeBean = subscribeBeanList.get(0);
            // When the retry field equals "T" in any case, the processing layout replaces the
            // billing details; any other value, including empty or null, shows the details.
            if (!TextUtils.isEmpty(subscribeBean.getEligibleForTxnRetry()) && subscribeBean.getEligibleForTxnRetry().equalsIgnoreCase("T")) {
                hadBillingLayout.setVisibility(View.GONE);
                processingLayout.setVisibility(View.VISIBLE);
            } else {
                hadBillingLayout.setVisibility(View.VISIBLE);
                processingLayout.setVisibility(View.GONE);

                // The start date is read as epoch milliseconds and formatted in UTC as dd/MM/yyyy,
                // so 0 shows as 01/01/1970 whatever the device zone.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(subscribeBean.getStartDate());
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String date = sdf.format(cal.getTime());

                // The date and the retail price as text are the format arguments of the billing
                // string, whose result is then parsed as HTML.
                mBillingInformationTv2.setText(Html.fromHtml(getString(R.string.billing_information_text_2, date, String.valueOf(subscribeBean.getRetailPrice()))));
            }
        }
    }

    @Override
    public void showProfile(ProfileResp profileBean) {
        setLoadingVisibility(false);
        // The profile is checked before any view is touched; when the check fails the fragment
        // goes back and no subscription request is made.
        if (!VerifyLoginOrPinUtils.isValid(profileBean)) {
            onClickBackButton();
            return;
        }
        mTvTitle.setText(R.string.billing_information);
        mBillingInformationTv3.setText(Html.fromHtml(getString(R.string.billing_information_text_3)));
        mBillingInformationTv5.setText(Html.fromHtml(getString(R.string.billing_information_text_5)));
        // Clicks are wired only after a valid profile, so the back button and help link have no
        // listener from this class before then.
        mIbBack.setOnClickListener(this);
        mBillingInformationTv3.setOnClickListener(this);

        // Shows the indicator again for the second request, which showSubscription or showError
        // clears.
        setLoadingVisibility(true);
        mPresenter.loadSubscription();

        if (profileBean != null) {
            // Any exception while reading the account data or payment method is swallowed, leaving
            // the payment method text unchanged.
            try {
                mPaymentMethodTv.setText(getString(R.string.billing_information_text_1, profileBean.getAccountDataBean().getPaymentMethod()));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showError(String message) {
        // Turns the indicator off for whichever request failed and shows the message as a toast.
        setLoadingVisibility(false);
        ToastHelper.show(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Goes back, passing the screen name as both arguments of the base back helper.
                onClickBackButton("Billing Information", "Billing Information");
                break;
            case R.id.billing_information_tv3:
                // Opens MoreSettingActivity with the help string resource id, an int rather than
                // text, as the setting_type extra.
                Intent intent = new Intent(getContext(), MoreSettingActivity.class);
                intent.putExtra("setting_type", R.string.help);
                startActivity(intent);
                break;
        }
    }
}
