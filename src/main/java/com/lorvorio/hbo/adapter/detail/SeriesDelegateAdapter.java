/*
 * Base class for detail blocks that can be hidden without being removed. setVisible stores the
 * flag and posts payload 1489, and binds set the item view's height to the remembered height, or
 * to zero when hidden. The height comes from the layout params of a holder made by
 * onCreateViewHolder, which delegates inflation to the subclass's createItemViewHolder.
 */
package com.lorvorio.hbo.adapter.detail;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

public abstract class SeriesDelegateAdapter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {
    protected boolean visible = true;
    /**
     * This is the layout params height taken at creation. It can be a pixel size or a negative
     * constant such as WRAP_CONTENT, and it is restored as-is.
     */
    private int itemHeight;

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Only item 0 is notified, which fits subclasses that always show a single row.
        notifyItemChanged(0, 1489);
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // On a full bind, the height is set first, and then RecyclerView's default runs the
        // subclass's two-argument bind.
        if (payloads.size() == 0) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = visible ? itemHeight : 0;
            holder.itemView.setLayoutParams(layoutParams);

            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object o : payloads) {
                if (o instanceof Integer) {
                    int flag = (int) o;
                    // On a partial bind, only code 1489 is handled; every other code is left for
                    // the subclass's own payload loop.
                    if (flag == 1489) {
                        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                        layoutParams.height = visible ? itemHeight : 0;
                        holder.itemView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = createItemViewHolder(parent, viewType);
        // Each new holder overwrites the stored height, so the last holder created sets the height
        // used by every later bind.
        itemHeight = holder.itemView.getLayoutParams().height;
        return holder;
    }

    public abstract VH createItemViewHolder(@NonNull ViewGroup parent, int viewType);
}
