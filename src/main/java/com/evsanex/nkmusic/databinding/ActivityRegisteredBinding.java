/*
 * Holds typed references to the views of layout activity_registered, with no data variables, no
 * included layouts and no observed fields. The constructor fills each final field from the array
 * that mapBindings builds over the inflated tree, then calls invalidateAll. Because
 * executeBindings only clears mDirtyFlags, a rebind changes no view, so the class works as a typed
 * view holder created through the static inflate and bind methods.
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

public class ActivityRegisteredBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so every slot is filled from this layout's own view tree.
        sIncludes = null;
        // Slots 1 to 14 are views found by id, and slot 0 is the root, which mapBindings
        // identifies by its layout tag. The constructor's casts depend on these indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_registered_bg, 1);
        sViewsWithIds.put(R.id.mimadenglu_logo, 2);
        sViewsWithIds.put(R.id.register_constraint, 3);
        sViewsWithIds.put(R.id.ll_edit_password_phone, 4);
        sViewsWithIds.put(R.id.edit_quick_phone, 5);
        sViewsWithIds.put(R.id.fl_quick_phone_clear, 6);
        sViewsWithIds.put(R.id.login_line1, 7);
        sViewsWithIds.put(R.id.ll_quick_code, 8);
        sViewsWithIds.put(R.id.edit_code, 9);
        sViewsWithIds.put(R.id.fl_edit_code_clear, 10);
        sViewsWithIds.put(R.id.tv_login_code, 11);
        sViewsWithIds.put(R.id.tv_error_tip, 12);
        sViewsWithIds.put(R.id.sign_in_btn, 13);
        sViewsWithIds.put(R.id.fl_login_delete, 14);
    }

    @NonNull
    public final EditText editCode;
    @NonNull
    public final EditText editQuickPhone;
    @NonNull
    public final FrameLayout flEditCodeClear;
    @NonNull
    public final FrameLayout flLoginDelete;
    @NonNull
    public final FrameLayout flQuickPhoneClear;
    /**
     * Typed as ConstraintLayout to match the view in slot 1. A cast to any other type would throw
     * ClassCastException during construction.
     */
    @NonNull
    public final ConstraintLayout ivRegisteredBg;
    @NonNull
    public final LinearLayout llEditPasswordPhone;
    @NonNull
    public final LinearLayout llQuickCode;
    /**
     * Typed as a plain View, so callers get only View methods without casting.
     */
    @NonNull
    public final View loginLine1;
    @NonNull
    public final ImageView mimadengluLogo;
    @NonNull
    public final ConstraintLayout registerConstraint;
    @NonNull
    public final TextView signInBtn;
    @NonNull
    public final ConstraintLayout signInLayout;
    @NonNull
    public final TextView tvErrorTip;
    @NonNull
    public final TextView tvLoginCode;

    /**
     * Only bit 0x1 is ever set, by invalidateAll. The initial -1 is replaced by 0x1 in the
     * constructor.
     */
    private long mDirtyFlags = -1;

    public ActivityRegisteredBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // An array of 15 covers slots 0 to 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.editCode = ((EditText) bindings[9]);
        this.editQuickPhone = ((EditText) bindings[5]);
        this.flEditCodeClear = ((FrameLayout) bindings[10]);
        this.flLoginDelete = ((FrameLayout) bindings[14]);
        this.flQuickPhoneClear = ((FrameLayout) bindings[6]);
        this.ivRegisteredBg = ((ConstraintLayout) bindings[1]);
        this.llEditPasswordPhone = ((LinearLayout) bindings[4]);
        this.llQuickCode = ((LinearLayout) bindings[8]);
        this.loginLine1 = ((View) bindings[7]);
        this.mimadengluLogo = ((ImageView) bindings[2]);
        this.registerConstraint = ((ConstraintLayout) bindings[3]);
        this.signInBtn = ((TextView) bindings[13]);
        this.signInLayout = ((ConstraintLayout) bindings[0]);
        // Clearing the root's layout tag means a later bind on this same view fails the tag check,
        // so each root gets a single binding.
        this.signInLayout.setTag(null);
        this.tvErrorTip = ((TextView) bindings[12]);
        this.tvLoginCode = ((TextView) bindings[11]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Makes hasPendingBindings return true until the next executeBindings pass clears the
            // flag.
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
     * Returns true for any id and any value, null included, and stores nothing. The result
     * therefore cannot tell a caller whether this layout has a given variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing to compare, assume data change.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every notification returns false and nothing is marked dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only swaps the flags to zero under the lock. With no variables, there is no view to
        // update.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRegisteredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisteredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with the given parent and attach choice through DataBindingUtil, keyed by the
        // layout id.
        return DataBindingUtil.<ActivityRegisteredBinding>inflate(inflater, R.layout.activity_registered, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisteredBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_registered, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRegisteredBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisteredBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, including null, throws instead of building the
        // binding.
        if (!"layout/activity_registered_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisteredBinding(bindingComponent, view);
    }
}
