/*
 * Shows a fixed two-item menu and opens the matching screen on tap. The click handler depends on
 * the order of the list: position 0 opens billing information, and every other position opens the
 * PIN check. Reordering or adding items means changing both places.
 */
package com.lorvorio.hbo.fragment.more;

import com.lorvorio.hbo.adapter.detail.CastTextAdapter;
import com.lorvorio.hbo.fragment.BaseListFragment;

import java.util.Arrays;

import sg.hbo.hbogo.R;

/**
 * The More screens: billing information (with its help) and the parental PIN check.
 */
public class MoreListFragment extends BaseListFragment {

    @Override
    protected void initFragment() {
        CastTextAdapter items = new CastTextAdapter(R.layout.item_more);
        items.setNewData(Arrays.asList(getString(R.string.billing_information), getString(R.string.parental_pin)));
        initList(R.string.tab_more, items);
        items.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                start(new BillingInformationFragment());
            } else {
                start(new VerifyCurrentPinFragment());
            }
        });
    }
}
