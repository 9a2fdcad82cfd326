/*
 * Caches an item's child views by id so repeated binds skip findViewById; each setter fetches its
 * view through getView and changes one property.
 */
package com.evsanex.nkmusic.adapter.commonadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder of MultiItemCommonAdapter: finds the item's child views by id, caches them and sets
 * their common properties.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * SparseArray avoids boxing the int ids as map keys.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first call for an id searches the item view and later calls hit the cache. A search
        // that finds nothing stores null, which reads as a miss, so that id is searched again next
        // time.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: T comes from the caller's assignment, and a wrong view type
        // throws ClassCastException there.
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
    }

    public void setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setCheckBoxOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = getView(viewId);
        button.setOnCheckedChangeListener(listener);
    }
}
