package com.evsanex.nkmusic.adapter.commonadapter.recycledivider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item spacing for lists laid out by a GridLayoutManager (ConstonGridLayoutManager): gaps of
 * leftRight and topBottom pixels, drawn in the given colour. The work is done by GridEntrust.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private SpacesItemDecorationEntrust mEntrust;

    public SpacesItemDecoration(int leftRight, int topBottom, int color) {
        // Sizes are in pixels, and colour is a colour value. A colour of 0 leaves the gaps
        // undrawn.
        mEntrust = new GridEntrust(leftRight, topBottom, color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the item views, so the divider shows only in the offset gaps.
        mEntrust.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        mEntrust.getItemOffsets(outRect, view, parent, state);
    }
}
