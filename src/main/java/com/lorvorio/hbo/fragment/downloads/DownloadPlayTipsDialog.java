/*
 * A two-button message dialog that forwards its buttons to a PlayTipsListener given at creation.
 * newInstance sets the message and wires the buttons to the listener, and initViews labels the
 * buttons after the base class has built them.
 */
package com.lorvorio.hbo.fragment.downloads;

import android.view.View;

import com.lorvorio.hbo.dialog.Message2VerticalBtnDialogFragment;

import sg.hbo.hbogo.R;

/**
 * Before an offline copy first plays: how long it can be watched once started, with Play and Back.
 */
public class DownloadPlayTipsDialog extends Message2VerticalBtnDialogFragment {

    public interface PlayTipsListener {
        void onBackClicked();

        void onPlayClicked();
    }

    /**
     * The listener is called on click without a null check, so it must not be null.
     */
    public static DownloadPlayTipsDialog newInstance(String message, PlayTipsListener listener) {
        DownloadPlayTipsDialog dialog = withMessage(new DownloadPlayTipsDialog(), message);
        dialog.setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtn1Click() {
                // Button 1 is the one initViews labels Play, so it reports a play; button 2,
                // labelled Back, reports a back.
                listener.onPlayClicked();
            }

            @Override
            public void onBtn2Click() {
                listener.onBackClicked();
            }
        });
        return dialog;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        btn1.setText(R.string.play);
        btn2.setText(R.string.back);
    }
}
