package com.evsanex.nkmusic.adapter.commonadapter.recycledivider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the layout-specific spacing strategies SpacesItemDecoration delegates to. It keeps the
 * gap sizes and the divider drawn in the gaps; a colour of 0 leaves the gaps undrawn.
 */
public abstract class SpacesItemDecorationEntrust {
    //左右间距
    protected int leftRight;
    //上下间距
    protected int topBottom;
    //分割线，颜色为0时为null
    protected Drawable mDivider;

    /**
     * mColor is an ARGB value, not a resource id.
     */
    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int mColor) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        // 0 is fully transparent, so it stands for no divider. Subclasses must allow mDivider to
        // be null.
        if (mColor != 0) {
            mDivider = new ColorDrawable(mColor);
        }
    }

    public abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

    public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);
}
