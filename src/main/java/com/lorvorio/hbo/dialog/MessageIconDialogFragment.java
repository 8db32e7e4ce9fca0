/*
 * A prompt with an icon and two buttons. newInstance stores the texts in the arguments and routes
 * btn1 to onConfirm(scene) and btn2 to onCancel(source, scene). A back press or outside tap goes
 * through onCancel, which calls onClose.
 */
package com.lorvorio.hbo.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import sg.hbo.hbogo.R;

/**
 * A prompt with the app's icon, a confirm and a cancel button; closing it otherwise tells onClose.
 */
public class MessageIconDialogFragment extends Message2VerticalBtnDialogFragment {
    private MessageIconListener listener;

    public interface MessageIconListener {
        void onCancel(String source, String scene);

        void onConfirm(String scene);

        void onClose();
    }

    public static MessageIconDialogFragment newInstance(String contentText, String okText, String cancelText, String source,
                                                        boolean isGuest, MessageIconListener listener, String scene) {
        // withMessage creates the bundle first; the button texts are then added to that same
        // bundle, because withMessage would replace it otherwise.
        MessageIconDialogFragment dialog = withMessage(new MessageIconDialogFragment(), contentText);
        Bundle bundle = dialog.getArguments();
        bundle.putString("ok_text", okText);
        bundle.putString("cancel_text", cancelText);
        // The listener is kept in a field for onClose and is also captured by the button callback;
        // neither is stored in the arguments.
        dialog.listener = listener;
        dialog.setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtn1Click() {
                listener.onConfirm(scene);
            }

            @Override
            public void onBtn2Click() {
                listener.onCancel(source, scene);
            }
        });
        return dialog;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        view.findViewById(R.id.iv).setVisibility(View.VISIBLE);
        btn1.setText(getArguments().getString("ok_text"));
        btn2.setText(getArguments().getString("cancel_text"));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onClose();
    }
}
