package com.lorvorio.hbo.fragment.more;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.hbo.activity.MoreSettingActivity;
import com.lorvorio.hbo.adapter.detail.CastTextAdapter;
import com.lorvorio.hbo.common.BaseFragment;
import com.lorvorio.hbo.common.BasePresenter;

import java.util.Arrays;

import sg.hbo.hbogo.R;

/**
 * The More screens: billing information, the parental PIN check and help.
 */
public class MoreListFragment extends BaseFragment<BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.fragment_content_list;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initFragment() {
        ((TextView) getView().findViewById(R.id.tv_title)).setText(R.string.tab_more);
        RecyclerView list = getView().findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        CastTextAdapter items = new CastTextAdapter(R.layout.item_more);
        items.setNewData(Arrays.asList(getString(R.string.billing_information), getString(R.string.parental_pin), getString(R.string.help)));
        items.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                start(new BillingInformationFragment());
            } else if (position == 1) {
                start(new VerifyCurrentPinFragment());
            } else {
                startActivity(new Intent(getContext(), MoreSettingActivity.class).putExtra("setting_type", R.string.help));
            }
        });
        list.setAdapter(items);
    }
}
