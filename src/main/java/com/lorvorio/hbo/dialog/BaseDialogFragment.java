/*
 * Base class for dialog fragments. Subclasses supply a layout id and three setup hooks, and
 * onCreateView calls them in the order initViews, initData, initListeners after it has set up the
 * dialog window. The show override adds the fragment through its own transaction, which is
 * committed with state loss allowed. Before that, it sets two private DialogFragment flags by
 * reflection, the same flags the library's own show sets.
 */
package com.lorvorio.hbo.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvorio.hbo.utils.ViewUtils;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * 获取对话框视图布局
     *
     * @return 对话框视图布局
     */
    protected abstract int getLayout();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListeners();

    /**
     * 初始化视图
     *
     * @param view 根视图
     */
    protected abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which is why this
        // runs here while the view is still being built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable with no color set is fully transparent, so only the inflated layout is
        // visible and not the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(getLayout(), container, false);
        // Every touch on the root view goes to ViewUtils.handleTouch. Returning false leaves the
        // event unconsumed, so normal touch handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.handleTouch(v);
                return false;
            }
        });
        // Views are bound first so that initData and initListeners can use them.
        initViews(view);
        initData();
        initListeners();
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class<?> clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Field dismissedField = clazz.getDeclaredField("mDismissed");
            Field shownByMeField = clazz.getDeclaredField("mShownByMe");
            dismissedField.setAccessible(true);
            shownByMeField.setAccessible(true);
            dismissedField.setBoolean(this, false);
            shownByMeField.setBoolean(this, true);
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
