/*
 * RecyclerView decoration that adds the same fixed bottom offset, in pixels, under every item,
 * including the last.
 */
package com.lorvorio.hbo.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space below each item.
 */
public class BottomDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public BottomDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the other sides keep their zero offsets.
        outRect.bottom = space;
    }
}
