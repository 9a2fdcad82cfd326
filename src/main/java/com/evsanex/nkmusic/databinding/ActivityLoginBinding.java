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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evsanex.nkmusic.R;

/**
 * Binding for activity_login: the password and quick login forms (two included layouts), the tabs
 * that switch between them, the error line, the login button and the close button. It binds no
 * variables of its own.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Size 11 must equal the slot count passed to mapBindings in the constructor; change both
     * together when a view or an include is added.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both forms are direct children of the form column (tag binding_5), in this document
        // order; they get binding slots 6 and 7.
        sIncludes.setIncludes(5, new String[]{"activity_login_detail_layout_password", "activity_login_detail_layout_quick"},
                new int[]{6, 7},
                new int[]{R.layout.activity_login_detail_layout_password, R.layout.activity_login_detail_layout_quick});
        // Slot 0 (the root), 5 (the form column) and 6-7 (the includes) have no entry here. The
        // constructor casts each slot to a fixed type, so a slot number must not be moved without
        // changing the constructor too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_login_bg, 1);
        sViewsWithIds.put(R.id.rg_login_mode, 2);
        sViewsWithIds.put(R.id.rb_password_login, 3);
        sViewsWithIds.put(R.id.rb_quick_login, 4);
        sViewsWithIds.put(R.id.tv_error_tip, 8);
        sViewsWithIds.put(R.id.login_btn, 9);
        sViewsWithIds.put(R.id.fl_login_delete, 10);
    }

    @NonNull
    public final FrameLayout flLoginDelete;
    @NonNull
    public final ConstraintLayout ivLoginBg;
    @NonNull
    public final TextView loginBtn;
    /**
     * The root view, read from slot 0; it has no entry in the table.
     */
    @NonNull
    public final ConstraintLayout loginLayout;
    @Nullable
    public final ActivityLoginDetailLayoutPasswordBinding loginPassword;
    @Nullable
    public final ActivityLoginDetailLayoutQuickBinding loginQuick;
    @NonNull
    public final RadioButton rbPasswordLogin;
    @NonNull
    public final RadioButton rbQuickLogin;
    @NonNull
    public final RadioGroup rgLoginMode;
    @NonNull
    public final TextView tvErrorTip;
    /**
     * The column that holds both forms. It has no id and is found through its binding_5 tag.
     */
    @NonNull
    private final LinearLayout mboundView5;

    /**
     * Starts with every bit set so a rebind before invalidateAll still counts as pending.
     */
    private long mDirtyFlags = -1;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields: 0 is the password form, 1 the quick form.
        super(bindingComponent, root, 2);
        // The 11 slots are laid out as the root at 0, views 1-5, forms 6-7 and views 8-10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.flLoginDelete = (FrameLayout) bindings[10];
        this.ivLoginBg = (ConstraintLayout) bindings[1];
        this.loginBtn = (TextView) bindings[9];
        this.loginLayout = (ConstraintLayout) bindings[0];
        // The root tag is cleared here and then replaced by setRootTag below.
        this.loginLayout.setTag(null);
        // Slot 6 is the first include of the column; if the includes are swapped in the layout,
        // this cast fails.
        this.loginPassword = (ActivityLoginDetailLayoutPasswordBinding) bindings[6];
        // Links the form to this binding as its container.
        setContainedBinding(this.loginPassword);
        this.loginQuick = (ActivityLoginDetailLayoutQuickBinding) bindings[7];
        setContainedBinding(this.loginQuick);
        this.rbPasswordLogin = (RadioButton) bindings[3];
        this.rbQuickLogin = (RadioButton) bindings[4];
        this.rgLoginMode = (RadioGroup) bindings[2];
        this.tvErrorTip = (TextView) bindings[8];
        this.mboundView5 = (LinearLayout) bindings[5];
        // Cleared so the binding_5 tag does not stay on the column after mapping.
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 means full invalidation; 0x1 and 0x2 are changes of the two forms.
            mDirtyFlags = 0x4L;
        }
        // Both forms are invalidated as well, so one call refreshes the whole screen.
        loginPassword.invalidateAll();
        loginQuick.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings count as pending while either included form still has work.
        if (loginPassword.hasPendingBindings()) {
            // Any one of the three sources still having work makes the whole binding pending.
            return true;
        }
        if (loginQuick.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is reported as accepted and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the password form and 1 the quick form, as the constructor sets
                // them. Any other id returns false.
                return onChangeLoginPassword((ActivityLoginDetailLayoutPasswordBinding) object, fieldId);
            case 1:
                return onChangeLoginQuick((ActivityLoginDetailLayoutQuickBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoginPassword(ActivityLoginDetailLayoutPasswordBinding LoginPassword, int fieldId) {
        // Only a whole-binding change (BR._all) marks the form dirty. Other field ids return false
        // and set no bit.
        if (fieldId == com.evsanex.nkmusic.BR._all) {
            synchronized (this) {
                // OR keeps bits already set: after a full invalidation, 0x4 | 0x1 = 0x5.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoginQuick(ActivityLoginDetailLayoutQuickBinding LoginQuick, int fieldId) {
        if (fieldId == com.evsanex.nkmusic.BR._all) {
            synchronized (this) {
                // OR keeps earlier bits: 0x4 | 0x2 = 0x6, and with the password bit as well, 0x7.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and reset under the lock, so a change during this pass sets bits for the
        // next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions of its own; pending work in the included forms is flushed on every pass.
        executeBindingsOn(loginPassword);
        executeBindingsOn(loginQuick);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the tree is not added to
        // it.
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout_ attributes are dropped; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view fails here and not on a
        // wrong cast in the constructor.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
