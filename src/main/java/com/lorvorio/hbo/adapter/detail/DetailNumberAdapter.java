/*
 * Shows the season picker of a series detail screen as one row holding a horizontal list of season
 * labels. setSeasonData copies the seasons and the selected season, then posts payload 2. The
 * partial bind turns that into a full bind, which pushes both into the nested SeasonTextAdapter.
 * The row exists only while the list is non-empty, and item clicks go straight to the listener
 * given to the constructor. Because it extends DelegateAdapter.Adapter directly, it has none of
 * SeriesDelegateAdapter's show and hide handling.
 */
package com.lorvorio.hbo.adapter.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvorio.hbo.utils.TabletUtils;
import com.lorvorio.hbo.widget.RightDecoration;

import java.util.ArrayList;
import java.util.List;

import sg.hbo.hbogo.R;

/**
 * 详情界面，series的时候，season数据
 */
public class DetailNumberAdapter extends DelegateAdapter.Adapter<DetailNumberAdapter.SeasonHolder> {
    private Context context;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    /**
     * This is a list the adapter owns: setSeasonData clears and refills it rather than keeping the
     * caller's list.
     */
    private List<String> seasons = new ArrayList<>();
    private String selectedSeason;

    public DetailNumberAdapter(Context context, BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The count is 1 while any season is held and 0 otherwise, so an empty list removes the
        // row.
        return seasons.size() > 0 ? 1 : 0;
    }

    public void setSeasonData(List<String> seasons, String selectedSeason) {
        // Input that is null, empty or has an empty selected season is ignored, and the previous
        // seasons stay on screen.
        if (seasons == null || seasons.size() <= 0 || TextUtils.isEmpty(selectedSeason)) {
            return;
        }
        // The first seasons add the row; later ones change it.
        boolean inserted = this.seasons.isEmpty();
        this.seasons.clear();
        this.seasons.addAll(seasons);
        this.selectedSeason = selectedSeason;

        if (inserted) {
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0, 2);
        }
    }

    @Override
    @NonNull
    public DetailNumberAdapter.SeasonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeasonHolder(LayoutInflater.from(context).inflate(R.layout.layout_detail_number, parent, false));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull SeasonHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, the base call falls through to RecyclerView's default, which runs the
        // two-argument full bind.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.size() == 0) {
            return;
        }

        // Only code 2 has a case, and it runs the full bind, so it refreshes both the list and the
        // selection.
        for (int position_paylod : (List<Integer>) (List) payloads) {
            switch (position_paylod) {
                case 2:
                    onBindViewHolder(holder, position);
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SeasonHolder holder, int position) {
        // The nested adapter receives this adapter's own list object, and setSeasonData later
        // clears and refills that same object.
        holder.seasonAdapter.setNewData(seasons);
        holder.seasonAdapter.setSelectedItem(selectedSeason);
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    class SeasonHolder extends RecyclerView.ViewHolder {
        RecyclerView seasonRv;
        SeasonTextAdapter seasonAdapter;

        /**
         * Builds a horizontal list with 12dp right spacing. The click listener from the
         * constructor is attached once, here.
         */
        public SeasonHolder(@NonNull View itemView) {
            super(itemView);
            seasonRv = itemView.findViewById(R.id.rv_season);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            seasonRv.setLayoutManager(layoutManager);
            seasonRv.addItemDecoration(new RightDecoration(TabletUtils.dp2px(context, 12f)));
            seasonAdapter = new SeasonTextAdapter(R.layout.item_series_season, context);
            seasonAdapter.setOnItemClickListener(itemClickListener);
            seasonRv.setAdapter(seasonAdapter);
        }

    }
}
