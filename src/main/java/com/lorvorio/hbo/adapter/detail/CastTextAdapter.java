/*
 * Binds each string to the tv_name text view of the row layout the caller passes, so that layout
 * must contain that id.
 */
package com.lorvorio.hbo.adapter.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sg.hbo.hbogo.R;

/**
 * A list of names, one line each.
 */
public class CastTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CastTextAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
