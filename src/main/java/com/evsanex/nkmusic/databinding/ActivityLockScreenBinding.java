/*
 * Binds the activity_lock_screen layout by holding typed references to its 13 views: the root in
 * slot 0 and 12 id-bearing views in slots 1 to 12. It declares no variables, includes or observed
 * fields, so mDirtyFlags only records whether an executeBindings pass has run since invalidateAll.
 * The factories either go through DataBindingUtil or inflate the layout and call bind, and bind
 * builds the binding only after it checks the root's tag. The views are exposed as public final
 * fields, and one of them is the project's CircleImageView.
 */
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.weight.CircleImageView;

public class ActivityLockScreenBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids map to fixed array indices that the constructor reads back, for example
        // R.id.lock_next maps to 12, which becomes lockNext, so any change here must match the
        // casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_lock_play_bg, 1);
        sViewsWithIds.put(R.id.ll_lock_time, 2);
        sViewsWithIds.put(R.id.tv_lock_time, 3);
        sViewsWithIds.put(R.id.tv_lock_date, 4);
        sViewsWithIds.put(R.id.tv_lock_weekday, 5);
        sViewsWithIds.put(R.id.lock_album_bg, 6);
        sViewsWithIds.put(R.id.lock_song_name, 7);
        sViewsWithIds.put(R.id.lock_singer, 8);
        sViewsWithIds.put(R.id.tv_right_unlock, 9);
        sViewsWithIds.put(R.id.lock_last, 10);
        sViewsWithIds.put(R.id.lock_play_or_pause, 11);
        sViewsWithIds.put(R.id.lock_next, 12);
    }

    /**
     * Starting at -1 sets every bit, and invalidateAll in the constructor then sets it to 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final ImageView ivLockPlayBg;
    @NonNull
    public final LinearLayout llLockTime;
    @NonNull
    public final CircleImageView lockAlbumBg;
    @NonNull
    public final ImageView lockLast;
    @NonNull
    public final ImageView lockNext;
    @NonNull
    public final ImageView lockPlayOrPause;
    @NonNull
    public final TextView lockSinger;
    @NonNull
    public final TextView lockSongName;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView tvLockDate;
    @NonNull
    public final TextView tvLockTime;
    @NonNull
    public final TextView tvLockWeekday;
    @NonNull
    public final TextView tvRightUnlock;

    public ActivityLockScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        // The count of 13 is the root plus the 12 mapped ids, and a view absent from the layout
        // leaves null in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.ivLockPlayBg = (ImageView) bindings[1];
        this.llLockTime = (LinearLayout) bindings[2];
        this.lockAlbumBg = (CircleImageView) bindings[6];
        this.lockLast = (ImageView) bindings[10];
        this.lockNext = (ImageView) bindings[12];
        this.lockPlayOrPause = (ImageView) bindings[11];
        this.lockSinger = (TextView) bindings[8];
        this.lockSongName = (TextView) bindings[7];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's marker tag is cleared after mapping, and setRootTag then links the root to
        // this binding.
        this.mboundView0.setTag(null);
        this.tvLockDate = (TextView) bindings[4];
        this.tvLockTime = (TextView) bindings[3];
        this.tvLockWeekday = (TextView) bindings[5];
        this.tvRightUnlock = (TextView) bindings[9];
        setRootTag(root);
        // Leaves the binding pending until the first executeBindings pass clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Reports true from construction or invalidateAll until executeBindings has run.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as set and the value is discarded, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are cleared under the lock, and no view has a bound expression, so nothing
        // else happens.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLockScreenBinding) DataBindingUtil.<ActivityLockScreenBinding>inflate(inflater, R.layout.activity_lock_screen, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes the view through bind, so the tag check applies
        // to this path too.
        return bind(inflater.inflate(R.layout.activity_lock_screen, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLockScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLockScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that shows the tag it found when the view was not inflated
        // from activity_lock_screen or has a null tag.
        if (!"layout/activity_lock_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLockScreenBinding(bindingComponent, view);
    }
}
