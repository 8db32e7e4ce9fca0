package com.lorvorio.hbo.fragment.more;

import android.content.Intent;

import com.lorvorio.hbo.activity.MoreSettingActivity;
import com.lorvorio.hbo.adapter.detail.CastTextAdapter;
import com.lorvorio.hbo.fragment.BaseListFragment;

import java.util.Arrays;

import sg.hbo.hbogo.R;

/**
 * The More screens: billing information, the parental PIN check and help.
 */
public class MoreListFragment extends BaseListFragment {

    @Override
    protected void initFragment() {
        CastTextAdapter items = new CastTextAdapter(R.layout.item_more);
        items.setNewData(Arrays.asList(getString(R.string.billing_information), getString(R.string.parental_pin), getString(R.string.help)));
        initList(R.string.tab_more, items);
        items.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                start(new BillingInformationFragment());
            } else if (position == 1) {
                start(new VerifyCurrentPinFragment());
            } else {
                startActivity(new Intent(getContext(), MoreSettingActivity.class).putExtra("setting_type", R.string.help));
            }
        });
    }
}
