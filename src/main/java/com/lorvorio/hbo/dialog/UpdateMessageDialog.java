/*
 * Update prompt dialog: button 1 asks the listener to update and button 2 cancels. newInstance
 * stores the texts and a force flag in the arguments and attaches the listener. setUpdateData must
 * be called before the buttons are used, because the click handlers read the objects it stores.
 * When the update is forced, the cancel button is hidden. The back key is routed to the listener
 * and then dismisses the dialog.
 */
package com.lorvorio.hbo.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.GeogBean;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.listener.UpdateActionListener;

public class UpdateMessageDialog extends Message2VerticalBtnDialogFragment {
    private UpdateActionListener updateListener;
    private ProfileResp profileResp;
    private GeogBean geogBean;
    private ContentBean contentBean;

    /**
     * The listener is attached to this instance directly, not to the arguments bundle. Only the
     * strings and the flag go into the arguments.
     */
    public static UpdateMessageDialog newInstance(String message, String btn1Text, String btn2Text, boolean isForce, UpdateActionListener listener) {

        UpdateMessageDialog dialog = new UpdateMessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("update_btn_text", btn1Text);
        bundle.putString("cancel_btn_text", btn2Text);
        bundle.putBoolean("update_is_force", isForce);
        dialog.setArguments(bundle);
        dialog.setUpdateListener(listener);
        return dialog;
    }

    /**
     * 设置对话框点击监听器
     *
     * @param listener 点击监听器
     */
    public void setUpdateListener(UpdateActionListener listener) {
        // Wraps the update listener in the parent's two-button callback. Button 1 passes the
        // bundle id from geogBean, and button 2 passes all three objects from setUpdateData.
        setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtn1Click() {
                listener.onUpdateClick(geogBean.getUpdateBundleId());
            }

            @Override
            public void onBtn2Click() {
                listener.onCancelClick(profileResp, geogBean, contentBean);
            }
        });
        updateListener = listener;
    }

    public void setUpdateData(ProfileResp profileResp,GeogBean geogBean,ContentBean contentBean){
        this.profileResp = profileResp;
        this.geogBean = geogBean;
        this.contentBean = contentBean;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Not cancelable, so a touch outside does nothing. The back key is handled by the key
        // listener below instead.
        setCancelable(false);
        Bundle bundle = getArguments();
        btn1.setText(bundle.getString("update_btn_text"));
        btn2.setText(bundle.getString("cancel_btn_text"));
        // With the force flag set, button 2 is removed from the layout, which leaves button 1 as
        // the only way to act.
        if (bundle.getBoolean("update_is_force")) {
            btn2.setVisibility(View.GONE);
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Matching ACTION_DOWN only makes a single press fire once rather than twice, for
                // down and up. Returning true consumes the key so the default back handling
                // doesn't also run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (updateListener != null) {
                        updateListener.onBackPressed();
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
