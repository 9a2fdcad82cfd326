/*
 * Maps each item's position and data to a view type and its layout.
 */
package com.evsanex.nkmusic.adapter.commonadapter;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
