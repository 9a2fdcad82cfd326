/*
 * Binds the activity_local_play layout by holding typed references to its 24 views: the root in
 * slot 0 and 23 id-bearing views in slots 1 to 23, taken from the id table. It has no variables,
 * includes or observed fields, so the dirty flag only records whether an executeBindings pass has
 * run since the last invalidateAll. The inflate factories either go through DataBindingUtil or
 * inflate the layout and call bind, and bind reaches the constructor only after it checks the
 * root's layout tag. The views are exposed as public final fields.
 */
package com.evsanex.nkmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsanex.nkmusic.R;

public class ActivityLocalPlayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a fixed index in the array that mapBindings fills, and the constructor
        // reads the same indices, so the two must change together; for example, R.id.playseekbar
        // maps to 15, which becomes the playseekbar field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_play_bg, 1);
        sViewsWithIds.put(R.id.cl_play_layout_title, 2);
        sViewsWithIds.put(R.id.fl_play_back, 3);
        sViewsWithIds.put(R.id.fl_play_shoucang, 4);
        sViewsWithIds.put(R.id.iv_shoucang_play, 5);
        sViewsWithIds.put(R.id.tv_play_song_name, 6);
        sViewsWithIds.put(R.id.tv_play_singer, 7);
        sViewsWithIds.put(R.id.local_viewpager, 8);
        sViewsWithIds.put(R.id.play_radiogroup, 9);
        sViewsWithIds.put(R.id.play_rb_left, 10);
        sViewsWithIds.put(R.id.play_rb_right, 11);
        sViewsWithIds.put(R.id.cl_play_seekbar, 12);
        sViewsWithIds.put(R.id.tv_play_start_time, 13);
        sViewsWithIds.put(R.id.tv_play_end_time, 14);
        sViewsWithIds.put(R.id.playseekbar, 15);
        sViewsWithIds.put(R.id.cl_play_control, 16);
        sViewsWithIds.put(R.id.fl_play_or_pause, 17);
        sViewsWithIds.put(R.id.iv_play_or_pause, 18);
        sViewsWithIds.put(R.id.fl_play_mode, 19);
        sViewsWithIds.put(R.id.iv_play_mode, 20);
        sViewsWithIds.put(R.id.fl_play_last, 21);
        sViewsWithIds.put(R.id.fl_play_next, 22);
        sViewsWithIds.put(R.id.fl_play_list, 23);
    }

    /**
     * Starting at -1 sets every bit, and the constructor's invalidateAll then sets it to 0x1, the
     * only bit this class writes.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final ConstraintLayout clPlayControl;
    @NonNull
    public final ConstraintLayout clPlayLayoutTitle;
    @NonNull
    public final ConstraintLayout clPlaySeekbar;
    @NonNull
    public final FrameLayout flPlayBack;
    @NonNull
    public final FrameLayout flPlayLast;
    @NonNull
    public final FrameLayout flPlayList;
    @NonNull
    public final FrameLayout flPlayMode;
    @NonNull
    public final FrameLayout flPlayNext;
    @NonNull
    public final FrameLayout flPlayOrPause;
    @NonNull
    public final FrameLayout flPlayShoucang;
    @NonNull
    public final ImageView ivPlayBg;
    @NonNull
    public final ImageView ivPlayMode;
    @NonNull
    public final ImageView ivPlayOrPause;
    @NonNull
    public final ImageView ivShoucangPlay;
    @NonNull
    public final ViewPager localViewpager;
    @NonNull
    public final ConstraintLayout musicListItem;
    @NonNull
    public final RadioGroup playRadiogroup;
    @NonNull
    public final RadioButton playRbLeft;
    @NonNull
    public final RadioButton playRbRight;
    @NonNull
    public final SeekBar playseekbar;
    @NonNull
    public final TextView tvPlayEndTime;
    @NonNull
    public final TextView tvPlaySinger;
    @NonNull
    public final TextView tvPlaySongName;
    @NonNull
    public final TextView tvPlayStartTime;

    public ActivityLocalPlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields means nothing here is observed, so onFieldChange never receives an id
        // to handle.
        super(bindingComponent, root, 0);
        // The count of 24 is the root plus the 23 ids above, and a view absent from the inflated
        // layout leaves null in its slot and therefore in its field.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.clPlayControl = (ConstraintLayout) bindings[16];
        this.clPlayLayoutTitle = (ConstraintLayout) bindings[2];
        this.clPlaySeekbar = (ConstraintLayout) bindings[12];
        this.flPlayBack = (FrameLayout) bindings[3];
        this.flPlayLast = (FrameLayout) bindings[21];
        this.flPlayList = (FrameLayout) bindings[23];
        this.flPlayMode = (FrameLayout) bindings[19];
        this.flPlayNext = (FrameLayout) bindings[22];
        this.flPlayOrPause = (FrameLayout) bindings[17];
        this.flPlayShoucang = (FrameLayout) bindings[4];
        this.ivPlayBg = (ImageView) bindings[1];
        this.ivPlayMode = (ImageView) bindings[20];
        this.ivPlayOrPause = (ImageView) bindings[18];
        this.ivShoucangPlay = (ImageView) bindings[5];
        this.localViewpager = (ViewPager) bindings[8];
        // Slot 0 is the root view, whose tag is cleared after mapping, and setRootTag below then
        // ties the root to this binding.
        this.musicListItem = (ConstraintLayout) bindings[0];
        this.musicListItem.setTag(null);
        this.playRadiogroup = (RadioGroup) bindings[9];
        this.playRbLeft = (RadioButton) bindings[10];
        this.playRbRight = (RadioButton) bindings[11];
        this.playseekbar = (SeekBar) bindings[15];
        this.tvPlayEndTime = (TextView) bindings[14];
        this.tvPlaySinger = (TextView) bindings[7];
        this.tvPlaySongName = (TextView) bindings[6];
        this.tvPlayStartTime = (TextView) bindings[13];
        setRootTag(root);
        // Sets the flag so hasPendingBindings reports true until the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass even though executeBindings writes no view, because it only resets the
        // flag.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is reported as set and the value is dropped
        // without being stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because, with zero local fields, no id can arrive, so the result
        // is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, and the snapshot goes unused because no
        // view has a bound expression.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLocalPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLocalPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_local_play, attaches it to root only when attachToRoot
        // is true, and returns the binding it created.
        return (ActivityLocalPlayBinding) DataBindingUtil.<ActivityLocalPlayBinding>inflate(inflater, R.layout.activity_local_play, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLocalPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLocalPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not resolved against any
        // container, and bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_local_play, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLocalPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLocalPlayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that was not inflated from activity_local_play, or that has a null tag, throws a
        // RuntimeException carrying the tag it found.
        if (!"layout/activity_local_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLocalPlayBinding(bindingComponent, view);
    }
}
