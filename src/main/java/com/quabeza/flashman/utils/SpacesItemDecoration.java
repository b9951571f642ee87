/*
 * Adds spacing to a RecyclerView list. Each item is inset by horizontal px on the left and right
 * and gets vertical px of room below it. getItemOffsets reserves that space, and onDraw paints the
 * room below each item in the given color as a divider.
 */
package com.quabeza.flashman.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between list items: left/right inset of `horizontal` px and a divider of `vertical` px
 * in `color` below each item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final Paint paint = new Paint();

    public SpacesItemDecoration(int horizontal, int vertical, int color) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, 0, horizontal, vertical);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Draws beneath the items, starting at child.getBottom() and going down by vertical
            // px. For example, bottom 100 with vertical 2 fills 100 to 102. The divider spans the
            // parent's padded width, not the item's inset.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + vertical, paint);
        }
    }
}
