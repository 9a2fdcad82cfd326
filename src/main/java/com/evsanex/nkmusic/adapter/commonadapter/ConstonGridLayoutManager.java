/*
 * Grid layout manager whose scrolling can be switched off per direction and which catches
 * IndexOutOfBoundsException during child layout, printing the trace instead of crashing.
 * Subclasses may still override the scroll checks outright, as the category adapter does.
 */
package com.evsanex.nkmusic.adapter.commonadapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ConstonGridLayoutManager extends GridLayoutManager {
    /**
     * Both default to true, so until a setter turns one off the manager scrolls exactly like
     * GridLayoutManager.
     */
    private boolean isHorizontally = true;
    private boolean isVertically = true;
    public ConstonGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
    public ConstonGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
    public ConstonGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * 禁止横向滚动
     * */
    public void setHorizontally(boolean horizontally) {
        isHorizontally = horizontally;
    }
    /**
     * 禁止纵向滚动
     * */
    public void setVertically(boolean vertically) {
        isVertically = vertically;
    }
    /**
     * Scrolls only when the flag allows and the superclass does, so a vertical grid never scrolls
     * sideways whatever the flag says.
     */
    @Override
    public boolean canScrollHorizontally() {
        //Turn false will disable the horizontal scrolling。
        return isHorizontally && super.canScrollHorizontally();
    }
    @Override
    public boolean canScrollVertically() {
        return isVertically && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the superclass throws mid-layout, that pass is abandoned after printing the trace,
        // and the children may be left partly laid out.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }


    }
}
