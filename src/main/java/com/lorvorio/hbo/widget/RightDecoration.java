/*
 * RecyclerView decoration that puts the same fixed right offset, in pixels, after every item,
 * including the last.
 */
package com.lorvorio.hbo.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space right of each item.
 */
public class RightDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public RightDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left, top and bottom stay zero.
        outRect.right = space;
    }
}
