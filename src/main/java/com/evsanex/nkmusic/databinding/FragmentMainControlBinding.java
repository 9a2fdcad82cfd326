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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanex.nkmusic.R;

/**
 * Binding for fragment_main_control, the mini player bar of MainControlFragment: cover, song
 * name, singer, play/pause with its progress ring, and the play-list button; no variables.
 */
public class FragmentMainControlBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout includes no other layouts.
        sIncludes = null;
        // Keys are R.id values. Every slot number must stay below the 10 passed to mapBindings, so
        // slot 9 is the highest.
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot the constructor reads back with a fixed cast; slot 0 is the root.
        sViewsWithIds.put(R.id.cl_go_play, 1);
        sViewsWithIds.put(R.id.iv_control_singer, 2);
        sViewsWithIds.put(R.id.tv_control_song_name, 3);
        sViewsWithIds.put(R.id.tv_control_singer, 4);
        sViewsWithIds.put(R.id.no_music_list_show, 5);
        sViewsWithIds.put(R.id.fl_control_play, 6);
        sViewsWithIds.put(R.id.progress_circular, 7);
        sViewsWithIds.put(R.id.iv_tab_play, 8);
        sViewsWithIds.put(R.id.fl_tab_list, 9);
    }

    /**
     * Each public field is the view from the slot it is cast from below. If the layout changes an
     * element's type, that cast throws ClassCastException when the binding is built.
     */
    @NonNull
    public final ConstraintLayout clGoPlay;
    @NonNull
    public final FrameLayout flControlPlay;
    @NonNull
    public final FrameLayout flTabList;
    @NonNull
    public final ImageView ivControlSinger;
    @NonNull
    public final ImageView ivTabPlay;
    @NonNull
    public final TextView noMusicListShow;
    @NonNull
    public final ProgressBar progressCircular;
    @NonNull
    public final TextView tvControlSinger;
    @NonNull
    public final TextView tvControlSongName;
    /**
     * The root is not a key in sViewsWithIds; mapBindings puts it in slot 0 and it is kept
     * private.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts at -1 so the binding counts as pending until the first invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FragmentMainControlBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields, so onFieldChange never has one to report.
        super(bindingComponent, root, 0);
        // The root in slot 0 plus the views with ids, 10 slots in all.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.clGoPlay = (ConstraintLayout) bindings[1];
        this.flControlPlay = (FrameLayout) bindings[6];
        this.flTabList = (FrameLayout) bindings[9];
        this.ivControlSinger = (ImageView) bindings[2];
        this.ivTabPlay = (ImageView) bindings[8];
        this.noMusicListShow = (TextView) bindings[5];
        this.progressCircular = (ProgressBar) bindings[7];
        this.tvControlSinger = (TextView) bindings[4];
        this.tvControlSongName = (TextView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The layout tag on the root is cleared here and replaced by setRootTag below.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the dirty flag and schedules a pass, so hasPendingBindings reports true until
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
        // The flags are read under the same lock that invalidateAll and executeBindings write
        // under, so a caller on another thread sees the latest value.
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
        // With no observed fields every id falls through, and false asks for no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions: clearing the flags ends the pending state.
        long dirtyFlags = 0;
        // Read and clear happen under one lock, so an invalidateAll from another thread is either
        // cleared by this pass or stays set for the next.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMainControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMainControlBinding>inflate(inflater, R.layout.fragment_main_control, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMainControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so layout_ attributes on its root produce no
        // LayoutParams. Use an overload taking a ViewGroup when they matter.
        return bind(inflater.inflate(R.layout.fragment_main_control, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMainControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainControlBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view fails here and not on a
        // wrong cast in the constructor.
        if (!"layout/fragment_main_control_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainControlBinding(bindingComponent, view);
    }
}
