/*
 * Draws grid dividers for a RecyclerView laid out by a GridLayoutManager and reserves the space
 * they need, in either orientation. getItemOffsets gives each item its gaps. In a vertical grid
 * every item gets leftRight on its left and topBottom below it, first-row items also get topBottom
 * above, and row-end items also get leftRight on their right; a horizontal grid applies the same
 * rule per column, with the gaps on the right and top. onDraw then paints mDivider into those
 * gaps, which are sized by leftRight and topBottom from the superclass.
 */
package com.evsanex.nkmusic.adapter.commonadapter.recycledivider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridEntrust extends SpacesItemDecorationEntrust {
    public GridEntrust(int leftRight, int topBottom, int mColor) {
        super(leftRight, topBottom, mColor);
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //通过两个方向的线绘制分割线
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        // Without a drawable nothing is painted, but getItemOffsets still leaves the gaps between
        // items.
        if (mDivider == null) {
            return;
        }
        // With no laid-out children there are no item edges to place dividers against.
        if (layoutManager.getChildCount() == 0) {
            return;
        }
        int spanCount = layoutManager.getSpanCount();
        int childCount = parent.getChildCount();

        // Vertical grid: rows are the lines, so a horizontal divider goes above each later row and
        // a vertical one between items of a row.
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int childPosition = parent.getChildAdapterPosition(child);
                int spanSize = lookup.getSpanSize(childPosition);
                int spanIndex = lookup.getSpanIndex(childPosition, layoutManager.getSpanCount());
                //分割线相对子项边缘的偏移
                float splitWidth = (layoutManager.getLeftDecorationWidth(child) + 1 - leftRight) / 2;
                float splitHeight = (layoutManager.getBottomDecorationHeight(child) + 1 - topBottom) / 2;
                // Uses the adapter position as the row test: with spanCount 3, position 2 of span
                // 1 gives 3 > 3, which is false, so it is in the first row, while position 3 gives
                // 4 > 3.
                boolean notFirstLine = childPosition + spanSize > layoutManager.getSpanCount();
                // Only the item at span index 0 draws its row's horizontal line, so each row gets
                // one line across the parent, just above the item.
                if (notFirstLine && spanIndex == 0) {
                    int left = layoutManager.getLeftDecorationWidth(child);
                    int right = parent.getWidth() - layoutManager.getLeftDecorationWidth( child);
                    int top = (int) (child.getTop() - splitHeight) - topBottom;
                    int bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                // True when the item ends exactly at the last span; the vertical line is skipped
                // for row-end items.
                boolean endsLine = (spanIndex + spanSize) == (spanCount);

                if (!endsLine) {
                    int left = (int) (child.getRight() + splitWidth);
                    int right = left + leftRight;
                    int top = child.getTop();
                    // Items past the first row stretch their vertical line upward by splitHeight
                    // so it meets the horizontal line above; first-row items start at their own
                    // top.
                    if (((childPosition + spanSize) - 1) >= spanCount) {
                        top = (int) (top - splitHeight);
                    }
                    int bottom = (int) (child.getBottom() + splitHeight);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }

        }else {
            // Horizontal grid: columns are the lines, so a vertical divider goes left of each
            // later column and a horizontal one between items stacked in a column.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int childPosition = parent.getChildAdapterPosition(child);
                int spanSize = lookup.getSpanSize(childPosition);
                int spanIndex = lookup.getSpanIndex(childPosition, layoutManager.getSpanCount());
                //分割线相对子项边缘的偏移
                float splitWidth = (layoutManager.getRightDecorationWidth(child) + 1 - leftRight) / 2;
                float splitHeight = (layoutManager.getTopDecorationHeight(child) + 1 - topBottom) / 2;
                boolean notFirstLine = childPosition + spanSize > layoutManager.getSpanCount();
                // The item at span index 0 draws its column's full-height vertical line just to
                // its left.
                if (notFirstLine && spanIndex == 0) {
                    int left = (int)(child.getLeft()-splitWidth) -leftRight;
                    int right = left +leftRight;
                    int top = layoutManager.getRightDecorationWidth(child);
                    int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                    mDivider.setBounds( left,top,right,bottom);
                    mDivider.draw(c);
                }
                boolean endsLine = (spanIndex + spanSize) == (spanCount);

                if (!endsLine) {
                    int left = child.getLeft();
                    // Items past the first column extend their line leftward to join that column's
                    // vertical divider.
                    if (((childPosition + spanSize) - 1) >= spanCount) {
                        left = (int)(left - splitWidth);
                    }
                    int right = (int) (child.getRight()+splitHeight);

                    int top = (int)(child.getBottom()+splitWidth);
                    int bottom = leftRight + top;
                    mDivider.setBounds( left,top,right,bottom);
                    mDivider.draw(c);
                }
            }
        }
    }


    /**
     * Offsets depend only on the adapter position and the item's own span index and size, so they
     * do not change with which views are currently attached.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        //索引从0开始
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();

        int childPosition = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();
        if(layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {

            // First-row test: with spanCount 4, position 1 spanning 2 gives 2+1-1 = 2 < 4, so the
            // item gets the top gap.
            if (lp.getSpanSize()+childPosition-1 < spanCount) {//首行
                outRect.top = topBottom;
            }
            // The item that fills the last span closes the row and also takes the right gap, e.g.
            // spanIndex 2 with spanSize 1 in 3 spans.
            if (lp.getSpanIndex() + lp.getSpanSize() == spanCount) {//行末
                outRect.right = leftRight;
            }
            outRect.bottom = topBottom;
            outRect.left = leftRight;

        }else {
            // Same first-line test, applied to the first column.
            if (lp.getSpanSize()+childPosition-1 < spanCount) {//首列
                outRect.left = leftRight;
            }
            if (lp.getSpanIndex() + lp.getSpanSize() == spanCount) {//列末
                outRect.bottom = topBottom;
            }
            outRect.right = leftRight;
            outRect.top = topBottom;
        }
    }
}
