package com.lorvorio.hbo.common;

import android.content.Context;

/**
 * A screen's presenter: it loads data and hands it to the screen's view interface.
 */
public class BasePresenter<V> {
    protected Context mContext;
    protected V mView;

    public BasePresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }
}
