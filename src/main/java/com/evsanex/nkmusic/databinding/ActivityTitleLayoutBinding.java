/*
 * Binds the title bar layout. The constructor looks up seven views by slot number, and the static
 * inflate and bind methods build an instance either from the layout or from an already inflated
 * view whose tag names this layout. A TitleInfo can be stored through setVariable or setTitleinfo
 * and read back. executeBindings only clears the dirty flags and writes nothing to the views, so
 * callers set texts and listeners on the public view fields themselves.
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
import com.evsanex.nkmusic.entity.TitleInfo;

public class ActivityTitleLayoutBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, which has no entry
     * here, so the six ids fill slots 1 to 6 of seven.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll overwrites it. Any nonzero
     * value means a rebind is pending.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final android.support.constraint.ConstraintLayout clTitleBg;
    @NonNull
    public final android.widget.FrameLayout flActivityBack;
    @NonNull
    public final android.widget.FrameLayout flActivityDelete;
    @NonNull
    public final android.widget.ImageView ivActivityBack;
    @NonNull
    public final android.widget.ImageView ivActivityDelete;
    @NonNull
    public final android.widget.TextView tvSave;
    @NonNull
    public final android.widget.TextView tvTitle;
    @Nullable
    private TitleInfo mTitleinfo;

    static {
        sViewsWithIds.put(R.id.fl_activity_back, 1);
        sViewsWithIds.put(R.id.iv_activity_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.fl_activity_delete, 4);
        sViewsWithIds.put(R.id.tv_save, 5);
        sViewsWithIds.put(R.id.iv_activity_delete, 6);
    }

    public ActivityTitleLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 7 must equal the root plus every id in sViewsWithIds. Each cast below takes
        // the slot its id was given: tv_title is slot 3, so tvTitle reads bindings[3].
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.clTitleBg = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, which bind has checked and mapBindings has already read.
        this.clTitleBg.setTag(null);
        this.flActivityBack = (android.widget.FrameLayout) bindings[1];
        this.flActivityDelete = (android.widget.FrameLayout) bindings[4];
        this.ivActivityBack = (android.widget.ImageView) bindings[2];
        this.ivActivityDelete = (android.widget.ImageView) bindings[6];
        this.tvSave = (android.widget.TextView) bindings[5];
        this.tvTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x2, so hasPendingBindings returns true until executeBindings clears it.
            mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The enclosing album list binding uses the same id when it notifies that this property
        // changed.
        if (com.evsanex.nkmusic.BR.titleinfo == variableId) {
            setTitleinfo((TitleInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleinfo(@Nullable TitleInfo Titleinfo) {
        // Only stores the value: no dirty bit is set and no rebind is requested here. A parent
        // that calls this from its own executeBindings therefore starts no further pass through
        // it.
        this.mTitleinfo = Titleinfo;
    }

    @Nullable
    public TitleInfo getTitleinfo() {
        return mTitleinfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags under the same lock that invalidateAll uses, so a flag
            // set after this read stays for the next pass. Nothing follows, so no view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityTitleLayoutBinding>inflate(inflater, R.layout.activity_title_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply, then goes through bind's
        // tag check.
        return bind(inflater.inflate(R.layout.activity_title_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTitleLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTitleLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here, and the message shows the
        // tag it had.
        if (!"layout/activity_title_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTitleLayoutBinding(bindingComponent, view);
    }
}
