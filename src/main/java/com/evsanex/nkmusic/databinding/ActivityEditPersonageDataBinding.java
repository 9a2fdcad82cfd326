/*
 * Binds the edit-profile layout to its views and to a single TitleInfo variable. An inflate or
 * bind call leads to the constructor, which maps 15 slots, links the included title layout as a
 * child binding, and invalidates everything. setTitleinfo records the value, ORs bit 0x2 into the
 * shared mDirtyFlags and requests a rebind. executeBindings takes and zeroes those flags under
 * synchronized(this), passes the TitleInfo down when bit 0x2 or 0x4 is set, and then executes the
 * child. Changes reported by the child set bit 0x1, which only re-runs the child.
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

public class ActivityEditPersonageDataBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 the inner layout hosting the included title layout, slot 2
        // that layout's binding, and slots 3 to 14 the id-mapped views below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"activity_title_layout"},
            new int[] {2},
            new int[] {com.evsanex.nkmusic.R.layout.activity_title_layout});
        // Each id gets a fixed slot number, and the constructor reads the view at that same index
        // from the mapped array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.cl_person_info, 3);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.cl_replayce_picture, 4);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.iv_head_image, 5);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.cl_nickname, 6);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.tv_nickname, 7);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.textView5, 8);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.cl_signature_to, 9);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.tv_signature_to, 10);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.signature_to, 11);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.cl_password, 12);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.tv_alter_password, 13);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.tv_logout, 14);
    }
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout clNickname;
    @NonNull
    public final android.support.constraint.ConstraintLayout clPassword;
    @NonNull
    public final android.support.constraint.ConstraintLayout clPersonInfo;
    @NonNull
    public final android.support.constraint.ConstraintLayout clReplaycePicture;
    @NonNull
    public final android.support.constraint.ConstraintLayout clSignatureTo;
    @Nullable
    public final com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding editPersonTitle;
    @NonNull
    public final com.evsanex.nkmusic.weight.CircleImageView ivHeadImage;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    public final android.widget.TextView signatureTo;
    @NonNull
    public final android.widget.TextView textView5;
    @NonNull
    public final android.widget.TextView tvAlterPassword;
    @NonNull
    public final android.widget.TextView tvLogout;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvSignatureTo;
    // variables
    @Nullable
    private com.evsanex.nkmusic.entity.TitleInfo mTitleinfo;

    public ActivityEditPersonageDataBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field, the title binding, which onFieldChange handles as id
        // 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.clNickname = (android.support.constraint.ConstraintLayout) bindings[6];
        this.clPassword = (android.support.constraint.ConstraintLayout) bindings[12];
        this.clPersonInfo = (android.support.constraint.ConstraintLayout) bindings[3];
        this.clReplaycePicture = (android.support.constraint.ConstraintLayout) bindings[4];
        this.clSignatureTo = (android.support.constraint.ConstraintLayout) bindings[9];
        this.editPersonTitle = (com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding) bindings[2];
        // Makes the title binding a child, so executeBindings can drive it through
        // executeBindingsOn.
        setContainedBinding(this.editPersonTitle);
        this.ivHeadImage = (com.evsanex.nkmusic.weight.CircleImageView) bindings[5];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Both unnamed layouts have their tags cleared once mapped. setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.signatureTo = (android.widget.TextView) bindings[11];
        this.textView5 = (android.widget.TextView) bindings[8];
        this.tvAlterPassword = (android.widget.TextView) bindings[13];
        this.tvLogout = (android.widget.TextView) bindings[14];
        this.tvNickname = (android.widget.TextView) bindings[7];
        this.tvSignatureTo = (android.widget.TextView) bindings[10];
        setRootTag(root);
        // Leaves only bit 0x4 set, so the first binding pass forwards mTitleinfo, null until
        // setTitleinfo is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any earlier bits. Only 0x4 is left, and it is enough to
                // pass the 0x6 mask.
                mDirtyFlags = 0x4L;
        }
        // The child tracks its own dirty state, so it needs its own invalidate call.
        editPersonTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending bits in the child also count as pending here, even when this binding's flags are
        // zero.
        if (editPersonTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Unknown ids return false and set nothing.
            case com.evsanex.nkmusic.BR.titleinfo :
                // The cast fails with ClassCastException for a non-TitleInfo object, while null is
                // stored as is.
                setTitleinfo((com.evsanex.nkmusic.entity.TitleInfo) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTitleinfo(@Nullable com.evsanex.nkmusic.entity.TitleInfo Titleinfo) {
        this.mTitleinfo = Titleinfo;
        synchronized(this) {
            // Bit 0x2 marks titleinfo as changed. OR keeps any bits already pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.evsanex.nkmusic.BR.titleinfo);
        // Schedules a pass; the title layout sees the new value only after executeBindings runs.
        super.requestRebind();
    }
    @Nullable
    public com.evsanex.nkmusic.entity.TitleInfo getTitleinfo() {
        return mTitleinfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 is observed, so any other localFieldId returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeEditPersonTitle((com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditPersonTitle(com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding EditPersonTitle, int fieldId) {
        // Any property change on the included binding, BR._all, marks flag 0.
        if (fieldId == com.evsanex.nkmusic.BR._all) {
            synchronized(this) {
                    // This bit does not pass the 0x6 mask, so the TitleInfo is not sent down
                    // again; returning true still reports that a rebind is needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset share one lock, so a concurrent setTitleinfo either lands in
            // this pass or leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evsanex.nkmusic.entity.TitleInfo titleinfo = mTitleinfo;
        // For example, flags of 0x2 give 0x2 & 0x6 = 0x2 and the value is forwarded, while flags
        // of 0x1 give 0 and it is skipped. The full-invalidate bit 0x4 also forwards it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.editPersonTitle.setTitleinfo(titleinfo);
        }
        // Runs the child's bindings unconditionally, so its own pending changes are applied on
        // every pass.
        executeBindingsOn(editPersonTitle);
    }

    @NonNull
    public static ActivityEditPersonageDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditPersonageDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with this layout id, attaching to root only when
        // attachToRoot is true.
        return DataBindingUtil.<ActivityEditPersonageDataBinding>inflate(inflater, R.layout.activity_edit_personage_data, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditPersonageDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditPersonageDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then goes through bind, so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.activity_edit_personage_data, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEditPersonageDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditPersonageDataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views whose tag is not exactly this layout tag, including untagged views, cause a
        // RuntimeException instead of a binding.
        if (!"layout/activity_edit_personage_data_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditPersonageDataBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editPersonTitle
        flag 1 (0x2L): titleinfo
        flag 2 (0x4L): null
    flag mapping end*/
}
