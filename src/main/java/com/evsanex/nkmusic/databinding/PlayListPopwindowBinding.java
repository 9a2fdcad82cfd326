package com.evsanex.nkmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanex.nkmusic.R;

/**
 * Binding for play_list_popwindow, the play-list pop-up: its size, close button and list; no
 * variables.
 */
public class PlayListPopwindowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot the constructor reads back with a fixed cast; slot 0 is the root.
        sViewsWithIds.put(R.id.list_size, 1);
        sViewsWithIds.put(R.id.colse_list, 2);
        sViewsWithIds.put(R.id.xmly_list_recyclerview, 3);
    }

    @NonNull
    public final LinearLayout clPlayList;
    @NonNull
    public final TextView colseList;
    @NonNull
    public final TextView listSize;
    @NonNull
    public final RecyclerView xmlyListRecyclerview;

    /**
     * Starts at -1 so the binding counts as pending until the first invalidateAll.
     */
    private long mDirtyFlags = -1;

    /**
     * The 0 passed to super is the number of observable fields; this layout watches none, which is
     * why onFieldChange has no cases.
     */
    public PlayListPopwindowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root in slot 0 plus the views with ids, 4 slots in all.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Each cast must match both the view type in the layout and the slot given above; a
        // mismatch throws ClassCastException here.
        this.clPlayList = (LinearLayout) bindings[0];
        // The layout tag on the root is cleared here and replaced by setRootTag below.
        this.clPlayList.setTag(null);
        this.colseList = (TextView) bindings[2];
        this.listSize = (TextView) bindings[1];
        this.xmlyListRecyclerview = (RecyclerView) bindings[3];
        // Tags the root so DataBindingUtil.getBinding can find this binding again from the view.
        setRootTag(root);
        // Schedules the first bind, which is empty; hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, in invalidateAll,
        // hasPendingBindings and executeBindings.
        synchronized (this) {
            // Bit 0x1 is the only flag; nothing reads it beyond the pending check.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is reported as accepted and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable field is ever registered, so every change id is ignored and false is returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions: clearing the flags ends the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PlayListPopwindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayListPopwindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root; the layout id selects
        // this binding class.
        return DataBindingUtil.<PlayListPopwindowBinding>inflate(inflater, R.layout.play_list_popwindow, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PlayListPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayListPopwindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the layout params of the root in the XML are not applied;
        // bind then checks the tag.
        return bind(inflater.inflate(R.layout.play_list_popwindow, null, false), bindingComponent);
    }

    @NonNull
    public static PlayListPopwindowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayListPopwindowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view fails here and not on a
        // wrong cast in the constructor.
        if (!"layout/play_list_popwindow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayListPopwindowBinding(bindingComponent, view);
    }
}
