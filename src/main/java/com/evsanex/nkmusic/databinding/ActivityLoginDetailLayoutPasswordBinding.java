/*
 * Gives typed access to the views of the password login layout, through static factories that
 * either inflate the layout or check the tag of an existing view. Both paths end in the
 * constructor, which has mapBindings resolve each id in sViewsWithIds to a slot in one array and
 * then casts each slot into its public field. The constructor ends with invalidateAll, which sets
 * the dirty flag and schedules a rebind, and executeBindings later only clears that flag. A
 * PasswordLogin variable can be stored and read back, but executeBindings never reads it.
 */
package com.evsanex.nkmusic.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evsanex.nkmusic.R;

public class ActivityLoginDetailLayoutPasswordBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings gets null here and resolves only the root and
     * the ids listed in sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array that mapBindings returns. Slot 0 is
     * taken by the root, so these indices start at 1 and must stay below the count of 10 passed in
     * the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Filled once at class load. Each index must match the cast in the constructor: for
        // example, edit_password is put at 6, and bindings[6] becomes editPassword.
        sViewsWithIds.put(R.id.password_Constraint, 1);
        sViewsWithIds.put(R.id.ll_edit_password_phone, 2);
        sViewsWithIds.put(R.id.edit_password_phone, 3);
        sViewsWithIds.put(R.id.fl_password_phone_clear, 4);
        sViewsWithIds.put(R.id.login_line1, 5);
        sViewsWithIds.put(R.id.edit_password, 6);
        sViewsWithIds.put(R.id.fl_edit_password_clear, 7);
        sViewsWithIds.put(R.id.tv_register, 8);
        sViewsWithIds.put(R.id.tv_forget_password, 9);
    }

    // views
    @NonNull
    public final android.widget.EditText editPassword;
    @NonNull
    public final android.widget.EditText editPasswordPhone;
    @NonNull
    public final android.widget.FrameLayout flEditPasswordClear;
    @NonNull
    public final android.widget.FrameLayout flPasswordPhoneClear;
    @NonNull
    public final android.widget.LinearLayout llEditPasswordPhone;
    @NonNull
    public final android.view.View loginLine1;
    @NonNull
    public final android.support.constraint.ConstraintLayout passwordConstraint;
    @NonNull
    public final android.widget.TextView tvForgetPassword;
    @NonNull
    public final android.widget.TextView tvRegister;
    // variables
    @Nullable
    private com.evsanex.nkmusic.entity.PasswordLogin mPasswordlogin;

    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * Reached through bind after the tag check, so root is the top view of this layout.
     */
    public ActivityLoginDetailLayoutPasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable fields to track, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // The count 10 covers the root slot plus the nine ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.editPassword = (android.widget.EditText) bindings[6];
        this.editPasswordPhone = (android.widget.EditText) bindings[3];
        this.flEditPasswordClear = (android.widget.FrameLayout) bindings[7];
        this.flPasswordPhoneClear = (android.widget.FrameLayout) bindings[4];
        this.llEditPasswordPhone = (android.widget.LinearLayout) bindings[2];
        this.loginLine1 = (android.view.View) bindings[5];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag that bind checked on the root, and setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.passwordConstraint = (android.support.constraint.ConstraintLayout) bindings[1];
        this.tvForgetPassword = (android.widget.TextView) bindings[9];
        this.tvRegister = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // After this call hasPendingBindings returns true until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0x2 is set, but executeBindings treats any nonzero value the same way
                // and resets it to 0.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for later instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is nonzero from construction until executeBindings resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only passwordlogin is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (com.evsanex.nkmusic.BR.passwordlogin == variableId) {
            setPasswordlogin((com.evsanex.nkmusic.entity.PasswordLogin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. Nothing is marked dirty and no rebind is requested, so a new
     * value changes no view.
     */
    public void setPasswordlogin(@Nullable com.evsanex.nkmusic.entity.PasswordLogin Passwordlogin) {
        this.mPasswordlogin = Passwordlogin;
    }
    @Nullable
    public com.evsanex.nkmusic.entity.PasswordLogin getPasswordlogin() {
        return mPasswordlogin;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change is handled and the result is always
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flag under the same lock that invalidateAll uses, so a flag set by
        // another thread either shows up in this read or survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The root ConstraintLayout from slot 0, which the shown code uses only to clear its tag in
     * the constructor.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Uses the default binding component. When attachToRoot is true the inflated view is added to
     * root.
     */
    @NonNull
    public static ActivityLoginDetailLayoutPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginDetailLayoutPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil looks up the binding for this layout id, and the cast assumes it returns
        // this class.
        return (ActivityLoginDetailLayoutPasswordBinding)android.databinding.DataBindingUtil.<ActivityLoginDetailLayoutPasswordBinding>inflate(inflater, com.evsanex.nkmusic.R.layout.activity_login_detail_layout_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginDetailLayoutPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginDetailLayoutPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the view is not attached anywhere,
        // and then runs the same tag check as bind.
        return bind(inflater.inflate(com.evsanex.nkmusic.R.layout.activity_login_detail_layout_password, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginDetailLayoutPasswordBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginDetailLayoutPasswordBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag string. Any other view, including one with
        // a null tag, makes equals false and throws before the constructor runs; a view from the
        // quick layout, for example, carries the _quick_0 tag and is rejected.
        if (!"layout/activity_login_detail_layout_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginDetailLayoutPasswordBinding(bindingComponent, view);
    }
}
