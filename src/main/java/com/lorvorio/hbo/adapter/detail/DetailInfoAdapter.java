/*
 * Renders one information block of a detail screen from a TitleInformationsBean: a cast grid, the
 * directors' names joined with commas, and an awards list. setTitleInfo stores the bean and posts
 * payload 2, and the partial bind turns that into a full rebind of all three sections. Nothing is
 * drawn while the bean is null. Cast and awards first show at most four entries, with a "see
 * all"/"see less" toggle that swaps the nested adapter between those four and the full list. Each
 * holder builds its two nested adapters once, in its constructor.
 */
package com.lorvorio.hbo.adapter.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lorvorio.hbo.bean.DirectorBean;
import com.lorvorio.hbo.bean.TitleInformationsBean;
import com.lorvorio.hbo.utils.TabletUtils;
import com.lorvorio.hbo.widget.BottomDecoration;

import java.util.ArrayList;
import java.util.List;

import sg.hbo.hbogo.R;

/**
 * 详情界面，info数据
 */
public class DetailInfoAdapter extends SeriesDelegateAdapter<DetailInfoAdapter.MyHolder> {
    private Context context;

    /**
     * Stays null until setTitleInfo is called, and the full bind does nothing while it is null.
     */
    private TitleInformationsBean titleInfo;

    public DetailInfoAdapter(Context context) {
        this.context = context;
    }

    private void bindCast(MyHolder holder) {
        // When the cast list is null, the whole section is skipped, so visibility and the toggle
        // listener keep whatever the previous bind set.
        List<String> casts = titleInfo.getCharacterCasts();
        if (casts != null) {
            // temp is the collapsed list that the "see less" branch restores. The listener
            // captures it, so each bind has its own copy.
            List<String> temp = new ArrayList<>();
            int cast_size = casts.size();
            if (cast_size > 0) {
                holder.mCastTv.setVisibility(View.VISIBLE);
                holder.mCastsRv.setVisibility(View.VISIBLE);
                holder.mCastView.setVisibility(View.VISIBLE);

                // For example, 6 casts put entries 0 to 3 into temp and show "see all". 3 casts
                // copy all three and make the toggle INVISIBLE, so it still takes up layout space.
                if (cast_size > 4) {
                    holder.mCastAllTv.setVisibility(View.VISIBLE);
                    holder.mCastAllTv.setText(R.string.see_all);
                    for (int i = 0; i < 4; i++) {
                        temp.add(casts.get(i));
                    }
                } else {
                    holder.mCastAllTv.setVisibility(View.INVISIBLE);
                    temp.addAll(casts);
                }
                holder.castAdapter.setNewData(temp);
            } else {
                holder.mCastTv.setVisibility(View.GONE);
                holder.mCastsRv.setVisibility(View.GONE);
                holder.mCastAllTv.setVisibility(View.GONE);
                holder.mCastView.setVisibility(View.GONE);
            }
            // The toggle decides its direction from its own current label text. The listener is
            // replaced on every bind and captures that bind's casts and temp.
            holder.mCastAllTv.setOnClickListener(v -> {
                String tag = holder.mCastAllTv.getText().toString().trim();
                if (tag.equals(context.getString(R.string.see_all))) {
                    holder.mCastAllTv.setText(R.string.see_less);
                    holder.castAdapter.setNewData(casts);
                } else if (tag.equals(context.getString(R.string.see_less))) {
                    holder.mCastAllTv.setText(R.string.see_all);
                    holder.castAdapter.setNewData(temp);
                }
            });

        }
    }

    private void bindDirectors(MyHolder holder) {
        StringBuilder directors = new StringBuilder();
        // Names are joined with a bare comma, so ["A", "B"] becomes "A,B". A null or empty list
        // leaves the builder empty.
        List<DirectorBean> directors_title = titleInfo.getDirectors();
        if (directors_title != null && directors_title.size() > 0) {
            for (int i = 0; i < directors_title.size(); i++) {
                directors.append(directors_title.get(i).getName());
                if (i != (directors_title.size() - 1)) {
                    directors.append(",");
                }
            }
        }

        String director_str = directors.toString().trim();
        // An empty joined string hides the director title, content and divider together.
        if (!TextUtils.isEmpty(director_str)) {
            holder.mDirectorView.setVisibility(View.VISIBLE);
            holder.mDirectTv.setVisibility(View.VISIBLE);
            holder.mDirectContentTv.setVisibility(View.VISIBLE);
            holder.mDirectContentTv.setText(director_str);
        } else {
            holder.mDirectTv.setVisibility(View.GONE);
            holder.mDirectContentTv.setVisibility(View.GONE);
            holder.mDirectorView.setVisibility(View.GONE);
        }
    }

    public void setTitleInfo(TitleInformationsBean titleInfo) {
        this.titleInfo = titleInfo;
        // Payload 2 sends the partial bind straight into a full rebind of cast, directors and
        // awards.
        notifyItemChanged(0, 2);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.size() == 0) {
            return;
        }

        // Only code 2 does anything here; every other code, including the base class's 1489,
        // matches no case.
        for (int position_paylod : (List<Integer>) (List) payloads) {
            switch (position_paylod) {
                case 2:
                    onBindViewHolder(holder, position);
                    break;
            }
        }
    }

    @Override
    public MyHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.layou_detail_cast, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The sections bind in the order cast, directors, awards, and each reads the same
        // titleInfo.
        if (titleInfo != null) {
            bindCast(holder);
            bindDirectors(holder);
            bindAwards(holder);
        }
    }

    private void bindAwards(MyHolder holder) {
        // Unlike the cast section, a null awards list takes the hidden branch below.
        List<String> awards = titleInfo.getAwards();
        List<String> temp = new ArrayList<>();
        if (awards != null && awards.size() > 0) {
            holder.mAwardsRv.setVisibility(View.VISIBLE);
            holder.mAwardsTv.setVisibility(View.VISIBLE);
            // This uses the same rule as the cast list: more than four entries keeps the first
            // four in temp and shows "see all", otherwise all entries are shown and the toggle is
            // INVISIBLE.
            if (awards.size() > 4) {
                holder.mAwardsAllTv.setVisibility(View.VISIBLE);
                holder.mAwardsAllTv.setText(R.string.see_all);
                for (int i = 0; i < 4; i++) {
                    temp.add(awards.get(i));
                }
            } else {
                holder.mAwardsAllTv.setVisibility(View.INVISIBLE);
                temp.addAll(awards);
            }
            holder.awardsAdapter.setNewData(temp);
        } else {
            holder.mDirectorView.setVisibility(View.GONE);
            holder.mAwardsTv.setVisibility(View.GONE);
            holder.mAwardsAllTv.setVisibility(View.GONE);
            holder.mAwardsRv.setVisibility(View.GONE);
        }
        // Unlike the cast toggle, any label other than "see all" collapses back to temp.
        holder.mAwardsAllTv.setOnClickListener(v -> {
            String tag = holder.mAwardsAllTv.getText().toString().trim();
            if (tag.equals(context.getString(R.string.see_all))) {
                holder.mAwardsAllTv.setText(R.string.see_less);
                holder.awardsAdapter.setNewData(awards);
            } else {
                holder.mAwardsAllTv.setText(R.string.see_all);
                holder.awardsAdapter.setNewData(temp);
            }
        });


    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 7;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_cast)
        RecyclerView mCastsRv;
        @BindView(R.id.cast_all)
        TextView mCastAllTv;
        @BindView(R.id.directed_content)
        TextView mDirectContentTv;
        @BindView(R.id.awards_all)
        TextView mAwardsAllTv;
        @BindView(R.id.rv_awards)
        RecyclerView mAwardsRv;
        @BindView(R.id.cast_title)
        TextView mCastTv;
        @BindView(R.id.view_cast)
        View mCastView;
        @BindView(R.id.directed_title)
        TextView mDirectTv;
        @BindView(R.id.view_director)
        View mDirectorView;
        @BindView(R.id.awards)
        TextView mAwardsTv;

        CastTextAdapter castAdapter;
        AwardsAdapter awardsAdapter;

        /**
         * The holder is an inner class because it uses the adapter's context. Cast goes into a
         * two-column grid and awards into a vertical list, each with an 8dp BottomDecoration.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            mCastsRv.addItemDecoration(new BottomDecoration(TabletUtils.dp2px(context, 8f)));
            mCastsRv.setLayoutManager(gridLayoutManager);
            castAdapter = new CastTextAdapter(R.layout.item_cast);
            mCastsRv.setAdapter(castAdapter);

            LinearLayoutManager managerAwards = new LinearLayoutManager(context);
            mAwardsRv.setLayoutManager(managerAwards);
            mAwardsRv.addItemDecoration(new BottomDecoration(TabletUtils.dp2px(context, 8f)));
            awardsAdapter = new AwardsAdapter(R.layout.item_awards);
            mAwardsRv.setAdapter(awardsAdapter);
        }

    }
}
