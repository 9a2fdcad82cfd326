/*
 * Holds typed references to the 25 views of the playback screen, root included. The screen's code
 * can then drive the title bar, the ViewPager with its radio group, the seek bar with start and
 * end times, and the control buttons without lookups. No layout variable exists: setVariable
 * accepts any id and stores nothing, and executeBindings only clears the dirty flag. Every change
 * to these views is therefore made by the code that holds the binding. Instances come from the
 * inflate overloads or from bind, which requires this layout's root tag.
 */
package com.evsanex.nkmusic.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanex.nkmusic.R;

public class ActivityXmlyPlayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending. The -1 start is replaced by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final android.support.constraint.ConstraintLayout clPlayControl;
    @NonNull
    public final android.support.constraint.ConstraintLayout clPlayLayoutTitle;
    @NonNull
    public final android.support.constraint.ConstraintLayout clPlaySeekbar;
    @NonNull
    public final android.widget.FrameLayout flPlayBack;
    @NonNull
    public final android.widget.FrameLayout flPlayLast;
    @NonNull
    public final android.widget.FrameLayout flPlayList;
    @NonNull
    public final android.widget.FrameLayout flPlayMode;
    @NonNull
    public final android.widget.FrameLayout flPlayNext;
    @NonNull
    public final android.widget.FrameLayout flPlayOrPause;
    @NonNull
    public final android.widget.FrameLayout flPlayShoucang;
    @NonNull
    public final android.widget.ImageView ivPlayBg;
    @NonNull
    public final android.widget.ImageView ivPlayMode;
    @NonNull
    public final android.widget.ImageView ivPlayOrPause;
    @NonNull
    public final android.widget.ImageView ivShoucangPlay;
    @NonNull
    public final android.support.v4.view.ViewPager localViewpager;
    @NonNull
    public final android.support.constraint.ConstraintLayout musicListItem;
    @NonNull
    public final android.widget.RadioGroup playRadiogroup;
    @NonNull
    public final android.widget.RadioButton playRbCenter;
    @NonNull
    public final android.widget.RadioButton playRbLeft;
    @NonNull
    public final android.widget.RadioButton playRbRight;
    @NonNull
    public final android.widget.SeekBar playseekbar;
    @NonNull
    public final android.widget.TextView tvPlayEndTime;
    @NonNull
    public final android.widget.TextView tvPlaySinger;
    @NonNull
    public final android.widget.TextView tvPlaySongName;
    @NonNull
    public final android.widget.TextView tvPlayStartTime;

    static {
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
        sViewsWithIds.put(R.id.play_rb_center, 11);
        sViewsWithIds.put(R.id.play_rb_right, 12);
        sViewsWithIds.put(R.id.cl_play_seekbar, 13);
        sViewsWithIds.put(R.id.tv_play_start_time, 14);
        sViewsWithIds.put(R.id.tv_play_end_time, 15);
        sViewsWithIds.put(R.id.playseekbar, 16);
        sViewsWithIds.put(R.id.cl_play_control, 17);
        sViewsWithIds.put(R.id.fl_play_or_pause, 18);
        sViewsWithIds.put(R.id.iv_play_or_pause, 19);
        sViewsWithIds.put(R.id.fl_play_mode, 20);
        sViewsWithIds.put(R.id.iv_play_mode, 21);
        sViewsWithIds.put(R.id.fl_play_last, 22);
        sViewsWithIds.put(R.id.fl_play_next, 23);
        sViewsWithIds.put(R.id.fl_play_list, 24);
    }

    public ActivityXmlyPlayBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 25 is the root plus 24 ids. For example, fl_play_or_pause was put at 18, so
        // flPlayOrPause below casts bindings[18]. Adding a view means a new map entry, a larger
        // count and a field that reads the matching slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.clPlayControl = (android.support.constraint.ConstraintLayout) bindings[17];
        this.clPlayLayoutTitle = (android.support.constraint.ConstraintLayout) bindings[2];
        this.clPlaySeekbar = (android.support.constraint.ConstraintLayout) bindings[13];
        this.flPlayBack = (android.widget.FrameLayout) bindings[3];
        this.flPlayLast = (android.widget.FrameLayout) bindings[22];
        this.flPlayList = (android.widget.FrameLayout) bindings[24];
        this.flPlayMode = (android.widget.FrameLayout) bindings[20];
        this.flPlayNext = (android.widget.FrameLayout) bindings[23];
        this.flPlayOrPause = (android.widget.FrameLayout) bindings[18];
        this.flPlayShoucang = (android.widget.FrameLayout) bindings[4];
        this.ivPlayBg = (android.widget.ImageView) bindings[1];
        this.ivPlayMode = (android.widget.ImageView) bindings[21];
        this.ivPlayOrPause = (android.widget.ImageView) bindings[19];
        this.ivShoucangPlay = (android.widget.ImageView) bindings[5];
        this.localViewpager = (android.support.v4.view.ViewPager) bindings[8];
        this.musicListItem = (android.support.constraint.ConstraintLayout) bindings[0];
        // musicListItem is slot 0, the root, and its layout tag is cleared once mapping is done.
        this.musicListItem.setTag(null);
        this.playRadiogroup = (android.widget.RadioGroup) bindings[9];
        this.playRbCenter = (android.widget.RadioButton) bindings[11];
        this.playRbLeft = (android.widget.RadioButton) bindings[10];
        this.playRbRight = (android.widget.RadioButton) bindings[12];
        this.playseekbar = (android.widget.SeekBar) bindings[16];
        this.tvPlayEndTime = (android.widget.TextView) bindings[15];
        this.tvPlaySinger = (android.widget.TextView) bindings[7];
        this.tvPlaySongName = (android.widget.TextView) bindings[6];
        this.tvPlayStartTime = (android.widget.TextView) bindings[14];
        // Attaches this binding to the root before invalidateAll requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this class uses. It marks that executeBindings has not run
            // since the last invalidation.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId, though nothing is stored or bound.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The 0 passed to super means no observed fields, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and cleared under the lock used by invalidateAll. With no variables, no view
            // is written after this.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityXmlyPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityXmlyPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates and binds in one step, and attaches the
        // root when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ActivityXmlyPlayBinding>inflate(inflater, R.layout.activity_xmly_play, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityXmlyPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityXmlyPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent, so the view is never attached here. bind then checks its tag.
        return bind(inflater.inflate(R.layout.activity_xmly_play, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityXmlyPlayBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityXmlyPlayBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view not inflated from activity_xmly_play, or with its tag changed, fails here.
        if (!"layout/activity_xmly_play_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityXmlyPlayBinding(bindingComponent, view);
    }
}
