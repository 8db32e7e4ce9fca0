/*
 * A one-button variant: btn2 is hidden, and btn1 takes the "button_text" argument when one was
 * set.
 */
package com.lorvorio.hbo.dialog;

import android.view.View;

/**
 * A message with one button that closes it.
 */
public class MessageDialogFragment extends Message2VerticalBtnDialogFragment {

    public static MessageDialogFragment newInstance(String message) {
        return withMessage(new MessageDialogFragment(), message);
    }

    /**
     * Writes into the arguments bundle, so it must be called after newInstance and before the view
     * is built to have any effect.
     */
    public void setButtonText(String text) {
        getArguments().putString("button_text", text);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        if (getArguments().containsKey("button_text")) {
            btn1.setText(getArguments().getString("button_text"));
        }
        btn2.setVisibility(View.GONE);
    }
}
