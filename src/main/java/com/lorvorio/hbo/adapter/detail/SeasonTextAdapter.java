/*
 * Keeps one selected label and redraws the list whenever it changes, marking the matching row
 * selected.
 */
package com.lorvorio.hbo.adapter.detail;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sg.hbo.hbogo.R;

/**
 * A row of labels (seasons, filters) with one of them selected.
 */
public class SeasonTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String selectedItem;

    public SeasonTextAdapter(int layoutResId, Context context) {
        super(layoutResId);
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
        // Rebinds every row, so the previously selected label loses its mark too.
        notifyDataSetChanged();
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        TextView label = helper.getView(R.id.tv_name);
        // Labels are compared by text, so duplicate labels are selected together, and a null
        // selection selects none.
        label.setSelected(item.equals(selectedItem));
    }
}
