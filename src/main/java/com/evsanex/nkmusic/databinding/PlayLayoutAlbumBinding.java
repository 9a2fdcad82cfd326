package com.evsanex.nkmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evsanex.nkmusic.R;

/**
 * Binding for play_layout_album, the cover page of the play screens; no variables.
 */
public class PlayLayoutAlbumBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout includes no other layouts.
        sIncludes = null;
        // Keys are R.id values. Slots must stay below the 2 passed to mapBindings, so 1 is the
        // only slot for an id.
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot the constructor reads back with a fixed cast; slot 0 is the root.
        sViewsWithIds.put(R.id.iv_play_album, 1);
    }

    /**
     * This is cast from slot 1 below. If the layout changes this element's type, the cast throws
     * ClassCastException when the binding is built.
     */
    @NonNull
    public final ImageView ivPlayAlbum;
    /**
     * This is not a key in sViewsWithIds; mapBindings puts the root in slot 0 and it stays
     * private.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts at -1 so the binding counts as pending until the first invalidateAll.
     */
    private long mDirtyFlags = -1;

    public PlayLayoutAlbumBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 0 observable fields, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        // The root in slot 0 plus the views with ids, 2 slots in all.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ivPlayAlbum = (ImageView) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The layout tag on the root is cleared here and replaced by setRootTag below.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the flag and schedules a pass; hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; nothing reads it beyond the pending check.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This uses the same lock as the writers, so the flag read here is current.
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
        // Read and clear happen under one lock, so a concurrent invalidateAll is either cleared by
        // this pass or kept for the next.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PlayLayoutAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayLayoutAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PlayLayoutAlbumBinding>inflate(inflater, R.layout.play_layout_album, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PlayLayoutAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayLayoutAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so the root's layout_ attributes give no
        // LayoutParams. Use an overload with a ViewGroup when they matter.
        return bind(inflater.inflate(R.layout.play_layout_album, null, false), bindingComponent);
    }

    @NonNull
    public static PlayLayoutAlbumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlayLayoutAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view fails here and not on a
        // wrong cast in the constructor.
        if (!"layout/play_layout_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlayLayoutAlbumBinding(bindingComponent, view);
    }
}
