/*
 * Holds references to layout activity_switch_theme's root, the container of an included
 * activity_title_layout, that included binding and a RecyclerView, and passes one nullable
 * TitleInfo into the included binding. setTitleinfo and invalidateAll record dirty bits and
 * request a rebind. executeBindings swaps the bits out under the lock, hands the TitleInfo to the
 * included binding when those bits call for it, then runs that binding's own pending work.
 * Instances come from the static inflate and bind methods, which check the root's layout tag.
 */
package com.evsanex.nkmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanex.nkmusic.BR;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.entity.TitleInfo;

public class ActivitySwitchThemeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: 0 is the root, 1 is the container of the include, 2 is the included binding,
        // and 3 is the RecyclerView, which is listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"activity_title_layout"}, new int[]{2}, new int[]{R.layout.activity_title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.theme_recyclerview, 3);
    }

    /**
     * Reaches the views only through themeTitle during executeBindings, and getTitleinfo returns
     * it as set.
     */
    @Nullable
    private TitleInfo mTitleinfo;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    public final RecyclerView themeRecyclerview;
    @Nullable
    public final ActivityTitleLayoutBinding themeTitle;

    /**
     * Bit 0x1 means the included binding changed as a whole, 0x2 means titleinfo was set, and 0x4
     * means a full invalidation.
     */
    private long mDirtyFlags = -1;

    public ActivitySwitchThemeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, id 0, which onFieldChange maps to the included title binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = ((ConstraintLayout) bindings[0]);
        // Clearing the root's layout marker means a second bind on the same view fails its tag
        // check.
        this.mboundView0.setTag(null);
        this.mboundView1 = ((ConstraintLayout) bindings[1]);
        this.mboundView1.setTag(null);
        this.themeRecyclerview = ((RecyclerView) bindings[3]);
        this.themeTitle = ((ActivityTitleLayoutBinding) bindings[2]);
        // Makes the included binding pass its rebind requests up to this one.
        setContainedBinding(this.themeTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every bit with 0x4. That alone makes executeBindings push the TitleInfo,
            // even when it is still null on the first pass.
            mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so its own views are refreshed.
        themeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's pending work counts because executeBindings runs it through
        // executeBindingsOn.
        if (themeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only titleinfo is accepted; any other id returns false and changes nothing.
        if (BR.titleinfo == variableId) {
            setTitleinfo((TitleInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleinfo(@Nullable TitleInfo Titleinfo) {
        this.mTitleinfo = Titleinfo;
        synchronized (this) {
            // Only the flag update is locked. The reference itself is assigned just before,
            // outside the lock.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleinfo);
        super.requestRebind();
    }

    @Nullable
    public TitleInfo getTitleinfo() {
        return mTitleinfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeThemeTitle((ActivityTitleLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeThemeTitle(ActivityTitleLayoutBinding ThemeTitle, int fieldId) {
        // Only BR._all sets bit 0x1. Other field ids return false and mark nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing together under the lock means a change made during this pass
            // sets new bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitleInfo titleinfo = mTitleinfo;
        // For example, after invalidateAll the flags are 0x4, and 0x4 & 0x6 = 4, so the TitleInfo
        // is pushed. With only 0x1 set the result is 0 and the push is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            themeTitle.setTitleinfo(titleinfo);
        }
        // Always runs the included binding's pending bindings, so a TitleInfo handed over just
        // above takes effect in the same pass.
        executeBindingsOn(themeTitle);
    }

    @NonNull
    public static ActivitySwitchThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySwitchThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySwitchThemeBinding>inflate(inflater, R.layout.activity_switch_theme, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySwitchThemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySwitchThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_switch_theme, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySwitchThemeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySwitchThemeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag. Anything else, null included, throws a
        // RuntimeException naming the tag found.
        if (!"layout/activity_switch_theme_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySwitchThemeBinding(bindingComponent, view);
    }
}
