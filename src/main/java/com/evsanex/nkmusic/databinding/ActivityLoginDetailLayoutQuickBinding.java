/*
 * Gives typed access to the views of the quick (code) login layout: a phone field, a code field,
 * their clear buttons and a code text view. The static inflate and bind factories lead to the
 * constructor, which reads the views from the slot array built by mapBindings and casts each one
 * into its field. The constructor then calls invalidateAll, which sets the dirty flag that
 * executeBindings later clears without updating any view. One CodeLogin variable can be stored and
 * fetched, but the binding never reads it.
 */
package com.evsanex.nkmusic.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evsanex.nkmusic.R;

public class ActivityLoginDetailLayoutQuickBinding extends ViewDataBinding {
    /**
     * No included layouts, so only the root and the ids listed in sViewsWithIds get slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the slot index for each view id. Indices 1 to 9 are used because slot 0 holds the
     * root, and all must stay below the count of 10 given to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each index must agree with the cast in the constructor: fl_edit_code_clear maps to 8,
        // for example, and bindings[8] is cast to a FrameLayout for flEditCodeClear.
        sViewsWithIds.put(R.id.quick_constraint, 1);
        sViewsWithIds.put(R.id.ll_edit_password_phone, 2);
        sViewsWithIds.put(R.id.edit_quick_phone, 3);
        sViewsWithIds.put(R.id.fl_quick_phone_clear, 4);
        sViewsWithIds.put(R.id.login_line1, 5);
        sViewsWithIds.put(R.id.ll_quick_code, 6);
        sViewsWithIds.put(R.id.edit_code, 7);
        sViewsWithIds.put(R.id.fl_edit_code_clear, 8);
        sViewsWithIds.put(R.id.tv_login_code, 9);
    }

    // views
    @NonNull
    public final android.widget.EditText editCode;
    @NonNull
    public final android.widget.EditText editQuickPhone;
    @NonNull
    public final android.widget.FrameLayout flEditCodeClear;
    @NonNull
    public final android.widget.FrameLayout flQuickPhoneClear;
    /**
     * This layout reuses the ll_edit_password_phone id for its phone row, so the field keeps the
     * same name as in the password layout's binding.
     */
    @NonNull
    public final android.widget.LinearLayout llEditPasswordPhone;
    @NonNull
    public final android.widget.LinearLayout llQuickCode;
    @NonNull
    public final android.view.View loginLine1;
    @NonNull
    public final android.support.constraint.ConstraintLayout quickConstraint;
    @NonNull
    public final android.widget.TextView tvLoginCode;
    // variables
    @Nullable
    private com.evsanex.nkmusic.entity.CodeLogin mCodelogin;

    // dirty flag
    private long mDirtyFlags = -1;

    public ActivityLoginDetailLayoutQuickBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 registers no observable fields, which matches the empty switch in
        // onFieldChange.
        super(bindingComponent, root, 0);
        // The count of 10 is one root slot plus the nine mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.editCode = (android.widget.EditText) bindings[7];
        this.editQuickPhone = (android.widget.EditText) bindings[3];
        this.flEditCodeClear = (android.widget.FrameLayout) bindings[8];
        this.flQuickPhoneClear = (android.widget.FrameLayout) bindings[4];
        this.llEditPasswordPhone = (android.widget.LinearLayout) bindings[2];
        this.llQuickCode = (android.widget.LinearLayout) bindings[6];
        this.loginLine1 = (android.view.View) bindings[5];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removes the layout tag that bind required, and setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        this.quickConstraint = (android.support.constraint.ConstraintLayout) bindings[1];
        this.tvLoginCode = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Leaves a pending rebind, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the initial -1 with the single bit 0x2, which is still nonzero and so
                // still counts as pending.
                mDirtyFlags = 0x2L;
        }
        // Queues executeBindings through the base class rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, whichever bits are set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only codelogin is accepted; other ids return false.
        if (com.evsanex.nkmusic.BR.codelogin == variableId) {
            setCodelogin((com.evsanex.nkmusic.entity.CodeLogin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only assigns the field, with no dirty bit and no rebind, so a new CodeLogin does not reach
     * any view.
     */
    public void setCodelogin(@Nullable com.evsanex.nkmusic.entity.CodeLogin Codelogin) {
        this.mCodelogin = Codelogin;
    }
    @Nullable
    public com.evsanex.nkmusic.entity.CodeLogin getCodelogin() {
        return mCodelogin;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change is ignored and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step, so a concurrent invalidateAll is
        // kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The root of the layout (slot 0), which the shown code uses only to clear its tag.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Same as the four-argument inflate but with the default component.
     */
    @NonNull
    public static ActivityLoginDetailLayoutQuickBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginDetailLayoutQuickBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil mapping this layout id to this binding class.
        return (ActivityLoginDetailLayoutQuickBinding)android.databinding.DataBindingUtil.<ActivityLoginDetailLayoutQuickBinding>inflate(inflater, com.evsanex.nkmusic.R.layout.activity_login_detail_layout_quick, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginDetailLayoutQuickBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginDetailLayoutQuickBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then checks the root tag through bind.
        return bind(inflater.inflate(com.evsanex.nkmusic.R.layout.activity_login_detail_layout_quick, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginDetailLayoutQuickBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginDetailLayoutQuickBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The equals call is made on the literal, so a null tag is rejected with the exception
        // instead of a NullPointerException. A view from any other layout fails here too, such as
        // one tagged _password_0.
        if (!"layout/activity_login_detail_layout_quick_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginDetailLayoutQuickBinding(bindingComponent, view);
    }
}
