/*
 * Holds typed references to the views of layout activity_modification_ps and keeps one nullable
 * TitleInfo in step with an included activity_title_layout binding. The constructor walks the
 * inflated tree once through mapBindings, casts each slot of the returned array into a final
 * field, then marks everything dirty. Setting the TitleInfo, or invalidating, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits under the
 * object's lock, forwards the TitleInfo to the included binding and runs that binding's own
 * pending work. The static inflate and bind methods are the ways to create an instance.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.entity.TitleInfo;

public class ActivityModificationPsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sixteen slots, indices 0 to 15. Slot 1 is the container holding the included
        // activity_title_layout, and that layout's binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, new String[]{"activity_title_layout"}, new int[]{2}, new int[]{R.layout.activity_title_layout});
        // Maps each view found only by id to its slot, here slots 3 to 15. The constructor's array
        // indices must match these numbers or its casts will pick the wrong views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_old_password, 3);
        sViewsWithIds.put(R.id.ll_input_old_password, 4);
        sViewsWithIds.put(R.id.input_old_password, 5);
        sViewsWithIds.put(R.id.fl_old_password_clear, 6);
        sViewsWithIds.put(R.id.tv_new_password, 7);
        sViewsWithIds.put(R.id.ll_input_new_password, 8);
        sViewsWithIds.put(R.id.input_new_password, 9);
        sViewsWithIds.put(R.id.fl_new_password_clear, 10);
        sViewsWithIds.put(R.id.tv_change_state, 11);
        sViewsWithIds.put(R.id.tv_save, 12);
        sViewsWithIds.put(R.id.ll_display_password, 13);
        sViewsWithIds.put(R.id.iv_display_ps, 14);
        sViewsWithIds.put(R.id.tv_change_forgot_password, 15);
    }

    /**
     * Kept so getTitleinfo can return it. The views see it only after executeBindings passes it to
     * the included title binding.
     */
    @Nullable
    private TitleInfo mTitleinfo;
    @NonNull
    public final ConstraintLayout clModificationLayout;
    @Nullable
    public final ActivityTitleLayoutBinding editPasswordTitle;
    @NonNull
    public final FrameLayout flNewPasswordClear;
    @NonNull
    public final FrameLayout flOldPasswordClear;
    @NonNull
    public final EditText inputNewPassword;
    @NonNull
    public final EditText inputOldPassword;
    @NonNull
    public final ImageView ivDisplayPs;
    @NonNull
    public final LinearLayout llDisplayPassword;
    @NonNull
    public final LinearLayout llInputNewPassword;
    @NonNull
    public final LinearLayout llInputOldPassword;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    public final TextView tvChangeForgotPassword;
    @NonNull
    public final TextView tvChangeState;
    @NonNull
    public final TextView tvNewPassword;
    @NonNull
    public final TextView tvOldPassword;
    @NonNull
    public final TextView tvSave;

    /**
     * Bit 0x1 means the included title binding reported a whole-object change, 0x2 means titleinfo
     * was set, and 0x4 means a full invalidation. It starts with all bits set, but the
     * constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public ActivityModificationPsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument reserves one observed local field. Its id 0 is what onFieldChange
        // routes to the included binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.clModificationLayout = ((ConstraintLayout) bindings[0]);
        // Clearing the tag removes the layout marker that bind checks, so bind succeeds only on a
        // root view not already bound this way.
        this.clModificationLayout.setTag(null);
        this.editPasswordTitle = ((ActivityTitleLayoutBinding) bindings[2]);
        // Registers the included binding as a child, so rebind requests it makes are passed up to
        // this binding.
        setContainedBinding(this.editPasswordTitle);
        this.flNewPasswordClear = ((FrameLayout) bindings[10]);
        this.flOldPasswordClear = ((FrameLayout) bindings[6]);
        this.inputNewPassword = ((EditText) bindings[9]);
        this.inputOldPassword = ((EditText) bindings[5]);
        this.ivDisplayPs = ((ImageView) bindings[14]);
        this.llDisplayPassword = ((LinearLayout) bindings[13]);
        this.llInputNewPassword = ((LinearLayout) bindings[8]);
        this.llInputOldPassword = ((LinearLayout) bindings[4]);
        this.mboundView1 = ((ConstraintLayout) bindings[1]);
        this.mboundView1.setTag(null);
        this.tvChangeForgotPassword = ((TextView) bindings[15]);
        this.tvChangeState = ((TextView) bindings[11]);
        this.tvNewPassword = ((TextView) bindings[7]);
        this.tvOldPassword = ((TextView) bindings[3]);
        this.tvSave = ((TextView) bindings[12]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 on its own already forces the TitleInfo push in
            // executeBindings, so any earlier bits add nothing.
            mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated as well, otherwise its own views would keep their
        // old values.
        editPasswordTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts here because executeBindings runs it.
        if (editPasswordTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id leaves the binding unchanged and returns false.
        if (com.evsanex.nkmusic.BR.titleinfo == variableId) {
            setTitleinfo((TitleInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleinfo(@Nullable TitleInfo Titleinfo) {
        // The field is written outside the lock. Only the flag update is synchronized with
        // executeBindings, which reads and clears the flags.
        this.mTitleinfo = Titleinfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.evsanex.nkmusic.BR.titleinfo);
        // Schedules executeBindings. Several calls made before it runs collapse into one pass,
        // because the flags are only ORed together.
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
                return onChangeEditPasswordTitle((ActivityTitleLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEditPasswordTitle(ActivityTitleLayoutBinding EditPasswordTitle, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. Any other field id returns false and
        // leaves the flags unchanged.
        if (fieldId == com.evsanex.nkmusic.BR._all) {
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
            // Taking and zeroing the flags in one locked step means a setTitleinfo that arrives
            // during this pass sets a fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitleInfo titleinfo = mTitleinfo;
        // The 0x6 mask covers both titleinfo-set and full invalidation. After setTitleinfo the
        // flags are 0x2, and 0x2 & 0x6 = 2, so the value is pushed. After only a title change they
        // are 0x1, and 0x1 & 0x6 = 0, so the push is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            editPasswordTitle.setTitleinfo(titleinfo);
        }
        // Runs every pass so the included binding applies its own pending changes, including a
        // TitleInfo just forwarded.
        executeBindingsOn(editPasswordTitle);
    }

    @NonNull
    public static ActivityModificationPsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityModificationPsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with the given parent and attach choice, and DataBindingUtil creates the
        // binding from the layout id.
        return DataBindingUtil.<ActivityModificationPsBinding>inflate(inflater, R.layout.activity_modification_ps, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityModificationPsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityModificationPsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then goes through the same tag check as
        // bind.
        return bind(inflater.inflate(R.layout.activity_modification_ps, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityModificationPsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityModificationPsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's marker. Any other tag, null included, throws.
        if (!"layout/activity_modification_ps_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityModificationPsBinding(bindingComponent, view);
    }
}
