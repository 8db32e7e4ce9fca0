/*
 * Shows the single top block of a detail screen: a header image, a round progress bar, and play,
 * back, add and share controls that all report to one click listener. Each setter stores its value
 * and then notifies item 0 with an integer payload: 2 for the image, 3 for the add state and 4 for
 * progress. The partial bind then refreshes only that part of the view. A full bind restores
 * everything, but only once an image URL is set. The base class applies the shown or hidden height
 * on every bind.
 */
package com.lorvorio.hbo.adapter.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorvorio.hbo.utils.ImageLoader;
import com.lorvorio.hbo.widget.RoundProgressBar;

import app.verify.SharedPrefs;

import java.util.List;

import sg.hbo.hbogo.R;

/**
 * 详情界面，顶部image
 */
public class DetailImageAdapter extends SeriesDelegateAdapter<DetailImageAdapter.MyHolder> {
    private Context context;
    private View.OnClickListener clickListener;

    private String imageUrl;
    /**
     * -1 means no progress has been given yet, and both bind paths skip the progress bar while it
     * stays -1.
     */
    private int progress = -1;
    private boolean addSelected;

    public DetailImageAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setAddSelected(boolean addSelected) {
        this.addSelected = addSelected;
        // Payload 3 makes the partial bind change only the add button's selected state, without
        // reloading the image.
        notifyItemChanged(0, 3);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyItemChanged(0, 4);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        notifyItemChanged(0, 2);
    }

    private void bindImage(MyHolder holder) {
        // Loads imageUrl into the header, with the landscape default background as the
        // placeholder.
        ImageLoader.loadImage(holder.mImageIv, R.mipmap.glide_default_bg_landscape, imageUrl, new CenterCrop());

        if (holder.mAddIb != null) {
            // The add button is shown only when shared preferences hold a non-empty session_token.
            // The read uses an empty-string default, so a missing key hides the button.
            if (!TextUtils.isEmpty((String) SharedPrefs.get(context, "session_token", ""))) {
                holder.mAddIb.setVisibility(View.VISIBLE);
            } else {
                holder.mAddIb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public MyHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.layout_detail_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, the base call sets the item height and falls through to RecyclerView's
        // default, which runs the two-argument full bind, so the early return only skips the empty
        // loop.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.size() == 0) {
            return;
        }

        for (Object o : payloads) {
            if (o instanceof Integer) {
                // Payloads that are not Integers are ignored, and so are unknown codes such as
                // 1489, which the base call above already handled.
                switch ((int) o) {
                    case 2:
                        // An empty URL skips the reload, so payload 2 with a null URL leaves the
                        // previous image in place.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            bindImage(holder);
                        }
                        break;
                    case 3:
                        if (holder.mAddIb != null) {
                            holder.mAddIb.setSelected(addSelected);
                        }
                        break;
                    case 4:
                        if (progress != -1)
                            holder.mProgressBar.setProgress(progress);

                        break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Progress and add state are restored only inside this check. A full bind that runs before
        // setImageUrl therefore leaves both at their layout defaults, even if setProgress was
        // called first.
        if (!TextUtils.isEmpty(imageUrl)) {
            bindImage(holder);
            if (progress != -1)
                holder.mProgressBar.setProgress(progress);
            if (holder.mAddIb != null) {
                holder.mAddIb.setSelected(addSelected);
            }
        }
        // Clicks are wired on every full bind, whether or not an image URL is set.
        bindClicks(holder);
    }

    private void bindClicks(MyHolder holder) {
        if (clickListener != null) {
            holder.mPlayIv.setOnClickListener(clickListener);
            if (holder.mBackIv != null)
                holder.mBackIv.setOnClickListener(clickListener);
            if (holder.mAddList != null)
                holder.mAddList.setOnClickListener(clickListener);
            if (holder.mShareBtn != null)
                holder.mShareBtn.setOnClickListener(clickListener);
        }
    }


    @Override
    public int getItemCount() {
        // The block is always exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Back, add-list, share and ib_add may be absent from the inflated layout, so they are
     * nullable and every use checks them first. Play, image and progress bar are assumed present.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.exo_play)
        ImageView mPlayIv;
        @BindView(R.id.content_image)
        ImageView mImageIv;
        @BindView(R.id.round_progress_bar)
        RoundProgressBar mProgressBar;
        @BindView(R.id.btn_back)
        @Nullable
        View mBackIv;
        @BindView(R.id.btn_add_list)
        @Nullable
        View mAddList;
        @BindView(R.id.btn_share)
        @Nullable
        View mShareBtn;
        @BindView(R.id.ib_add)
        @Nullable
        ImageButton mAddIb;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
