/*
 * Base for the message dialogs. The arguments carry "message". initViews binds messageTv, btn1 and
 * btn2 so subclasses can call super and then restyle them. initListeners makes each button dismiss
 * the dialog and then call the optional OnBtnClickListener. Subclasses are built through
 * withMessage and install their own listener.
 */
package com.lorvorio.hbo.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sg.hbo.hbogo.R;

/**
 * A message with two buttons, one above the other. A tap closes the dialog and tells the listener.
 */
public class Message2VerticalBtnDialogFragment extends BaseDialogFragment {
    protected TextView messageTv;
    protected Button btn1;
    protected Button btn2;
    /**
     * May be null; a tap then only dismisses the dialog.
     */
    private OnBtnClickListener onBtnClickListener;

    public interface OnBtnClickListener {
        void onBtn1Click();

        void onBtn2Click();
    }

    public static Message2VerticalBtnDialogFragment newInstance(String message) {
        return withMessage(new Message2VerticalBtnDialogFragment(), message);
    }

    /**
     * Generic so each subclass gets its own type back. It replaces any earlier arguments, so
     * subclasses must add their own keys to getArguments() after calling it.
     */
    protected static <T extends Message2VerticalBtnDialogFragment> T withMessage(T dialog, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_message;
    }

    @Override
    protected void initViews(View view) {
        messageTv = view.findViewById(R.id.tv_message);
        btn1 = view.findViewById(R.id.btn1);
        btn2 = view.findViewById(R.id.btn2);
        // A null message, as YearLimitDialogFragment passes, leaves the text empty until a
        // subclass sets it.
        messageTv.setText(getArguments().getString("message"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        btn1.setOnClickListener(v -> {
            // The dialog is dismissed whether or not a listener is set.
            dismiss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onBtn1Click();
            }
        });
        btn2.setOnClickListener(v -> {
            dismiss();
            if (onBtnClickListener != null) {
                onBtnClickListener.onBtn2Click();
            }
        });
    }
}
