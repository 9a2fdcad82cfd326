/*
 * Gives typed access to the twenty views of the activity_forget_ps layout, with no binding
 * variables and no included layouts. The static factories inflate or check a view and construct
 * the binding, whose constructor maps the views and fills the public fields. executeBindings has
 * no expressions to apply, so its only effect is to clear the single invalidate bit in
 * mDirtyFlags.
 */
package com.evsanex.nkmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanex.nkmusic.R;

public class ActivityForgetPsBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no include tags here, so mapBindings gets null and only the id table below
        // locates views.
        sIncludes = null;
        // Each id maps to a fixed slot from 1 to 19, and slot 0 is forgetLayout. The constructor
        // reads these same slot numbers, so both must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.iv_forget_bg, 1);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.mimadenglu_logo, 2);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.forget_constraint, 3);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.ll_edit_password_phone, 4);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.edit_quick_phone, 5);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.fl_quick_phone_clear, 6);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.login_line1, 7);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.ll_forget_get_code, 8);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.ll_quick_code, 9);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.edit_code, 10);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.fl_edit_code_clear, 11);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.tv_login_code, 12);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.ll_edit_password, 13);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.edit_password, 14);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.fl_password_clear, 15);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.login_line2, 16);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.tv_error_tip, 17);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.complete_btn, 18);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.fl_login_delete, 19);
    }
    // views
    @NonNull
    public final android.widget.TextView completeBtn;
    @NonNull
    public final android.widget.EditText editCode;
    @NonNull
    public final android.widget.EditText editPassword;
    @NonNull
    public final android.widget.EditText editQuickPhone;
    @NonNull
    public final android.widget.FrameLayout flEditCodeClear;
    @NonNull
    public final android.widget.FrameLayout flLoginDelete;
    @NonNull
    public final android.widget.FrameLayout flPasswordClear;
    @NonNull
    public final android.widget.FrameLayout flQuickPhoneClear;
    @NonNull
    public final android.support.constraint.ConstraintLayout forgetConstraint;
    @NonNull
    public final android.support.constraint.ConstraintLayout forgetLayout;
    @NonNull
    public final android.support.constraint.ConstraintLayout ivForgetBg;
    @NonNull
    public final android.widget.LinearLayout llEditPassword;
    @NonNull
    public final android.widget.LinearLayout llEditPasswordPhone;
    @NonNull
    public final android.widget.LinearLayout llForgetGetCode;
    @NonNull
    public final android.widget.LinearLayout llQuickCode;
    @NonNull
    public final android.view.View loginLine1;
    @NonNull
    public final android.view.View loginLine2;
    @NonNull
    public final android.widget.ImageView mimadengluLogo;
    @NonNull
    public final android.widget.TextView tvErrorTip;
    @NonNull
    public final android.widget.TextView tvLoginCode;

    public ActivityForgetPsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, matching onFieldChange, which handles none.
        super(bindingComponent, root, 0);
        // Twenty slots: forgetLayout at 0 and the nineteen id-mapped views at 1 to 19.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.completeBtn = (android.widget.TextView) bindings[18];
        this.editCode = (android.widget.EditText) bindings[10];
        this.editPassword = (android.widget.EditText) bindings[14];
        this.editQuickPhone = (android.widget.EditText) bindings[5];
        this.flEditCodeClear = (android.widget.FrameLayout) bindings[11];
        this.flLoginDelete = (android.widget.FrameLayout) bindings[19];
        this.flPasswordClear = (android.widget.FrameLayout) bindings[15];
        this.flQuickPhoneClear = (android.widget.FrameLayout) bindings[6];
        this.forgetConstraint = (android.support.constraint.ConstraintLayout) bindings[3];
        this.forgetLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing the tag drops the marker mapBindings used to find this view.
        this.forgetLayout.setTag(null);
        this.ivForgetBg = (android.support.constraint.ConstraintLayout) bindings[1];
        this.llEditPassword = (android.widget.LinearLayout) bindings[13];
        this.llEditPasswordPhone = (android.widget.LinearLayout) bindings[4];
        this.llForgetGetCode = (android.widget.LinearLayout) bindings[8];
        this.llQuickCode = (android.widget.LinearLayout) bindings[9];
        this.loginLine1 = (android.view.View) bindings[7];
        this.loginLine2 = (android.view.View) bindings[16];
        this.mimadengluLogo = (android.widget.ImageView) bindings[2];
        this.tvErrorTip = (android.widget.TextView) bindings[17];
        this.tvLoginCode = (android.widget.TextView) bindings[12];
        // Stores the binding on the root so the view can be mapped back to it.
        setRootTag(root);
        // Sets the only flag so the first scheduled pass runs, even though it applies nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the all-ones start value with the single bit 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flags;
            // there is no included binding to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id and value and stores nothing, as this binding keeps no variables.
     * A caller cannot use the result to detect a wrong id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing to do.
        return true;
    }

    /**
     * No fields are observed, so every change report is declined with false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the lock, which makes hasPendingBindings return
            // false once this pass runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing to do.
    }

    @NonNull
    public static ActivityForgetPsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and lets DataBindingUtil inflate and bind in one
        // step.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_forget_ps into root, attaching only if attachToRoot is
        // true, and the result is cast to this class.
        return (ActivityForgetPsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_forget_ps, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityForgetPsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.activity_forget_ps, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityForgetPsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root marker, including an untagged view, throws a
        // RuntimeException naming the tag found.
        if (!"layout/activity_forget_ps_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgetPsBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
