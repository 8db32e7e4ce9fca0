/*
 * A single-button notice. The null message is replaced by the year-limit text in initViews, and
 * btn2 is hidden. setOnClickListener maps btn1 to YearLimitListener.onConfirm.
 */
package com.lorvorio.hbo.dialog;

import android.view.View;

import sg.hbo.hbogo.R;

/**
 * Tells that the content is for viewers of 21 and above.
 */
public class YearLimitDialogFragment extends Message2VerticalBtnDialogFragment {

    public interface YearLimitListener {
        void onConfirm();
    }

    public static YearLimitDialogFragment newInstance() {
        return withMessage(new YearLimitDialogFragment(), null);
    }

    /**
     * Replaces any OnBtnClickListener set before; the second button is hidden, so its callback is
     * empty.
     */
    public void setOnClickListener(YearLimitListener listener) {
        setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtn1Click() {
                listener.onConfirm();
            }

            @Override
            public void onBtn2Click() {
            }
        });
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        messageTv.setText(R.string.year_limit_message);
        btn2.setVisibility(View.GONE);
    }
}
