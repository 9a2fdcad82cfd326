/*
 * Holds typed references to the views of the activity_edit_user_info layout and keeps one
 * TitleInfo variable in step with the included activity_title_layout binding. The static factories
 * inflate or check a view and construct the binding. setTitleinfo then sets a bit in mDirtyFlags
 * and asks for a rebind, and executeBindings reads and clears those bits and passes the value down
 * to editUserinfoTitle. Each access to the shared flag word is synchronized on this binding.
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

public class ActivityEditUserInfoBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: clEditInfo at 0, the include host at 1, the included title binding at 2 and
        // the id-only views at 3 to 6. The count must match the one passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"activity_title_layout"},
            new int[] {2},
            new int[] {com.evsanex.nkmusic.R.layout.activity_title_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.cl_user_info, 3);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.et_change_name, 4);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.iv_shuru_quxiao, 5);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.tv_count, 6);
    }
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout clEditInfo;
    @NonNull
    public final android.support.constraint.ConstraintLayout clUserInfo;
    @Nullable
    public final com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding editUserinfoTitle;
    @NonNull
    public final android.widget.EditText etChangeName;
    @NonNull
    public final android.widget.ImageView ivShuruQuxiao;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    public final android.widget.TextView tvCount;
    // variables
    @Nullable
    private com.evsanex.nkmusic.entity.TitleInfo mTitleinfo;

    public ActivityEditUserInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; field 0 is the included title binding,
        // handled in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.clEditInfo = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing the tag drops the marker mapBindings used to find this view; setRootTag below
        // then records the binding on the root.
        this.clEditInfo.setTag(null);
        this.clUserInfo = (android.support.constraint.ConstraintLayout) bindings[3];
        this.editUserinfoTitle = (com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding) bindings[2];
        setContainedBinding(this.editUserinfoTitle);
        this.etChangeName = (android.widget.EditText) bindings[4];
        this.ivShuruQuxiao = (android.widget.ImageView) bindings[5];
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvCount = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Starting fully invalidated makes the first pass push the title info down even if
        // setTitleinfo is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: it replaces the all-ones start value with the invalidate bit
                // 0x4, which the 0x6 mask in executeBindings still matches.
                mDirtyFlags = 0x4L;
        }
        editUserinfoTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change pending only in the included binding still counts, since executeBindingsOn runs
        // it in this binding's pass.
        if (editUserinfoTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is rejected with false and nothing changes.
        if (com.evsanex.nkmusic.BR.titleinfo == variableId) {
            // A non-TitleInfo object under this id throws ClassCastException; null is accepted.
            setTitleinfo((com.evsanex.nkmusic.entity.TitleInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitleinfo(@Nullable com.evsanex.nkmusic.entity.TitleInfo Titleinfo) {
        this.mTitleinfo = Titleinfo;
        synchronized(this) {
            // OR keeps other pending bits, so after invalidateAll the word is 0x4 | 0x2 = 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.evsanex.nkmusic.BR.titleinfo);
        super.requestRebind();
    }
    @Nullable
    public com.evsanex.nkmusic.entity.TitleInfo getTitleinfo() {
        return mTitleinfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEditUserinfoTitle((com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditUserinfoTitle(com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding EditUserinfoTitle, int fieldId) {
        // Only an _all change sets bit 0x1; a single-property change returns false and leaves the
        // flags alone.
        if (fieldId == com.evsanex.nkmusic.BR._all) {
            synchronized(this) {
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
            // Copying and zeroing under the lock means a setter running during this pass sets
            // fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evsanex.nkmusic.entity.TitleInfo titleinfo = mTitleinfo;
        // Mask 0x6 covers setTitleinfo (0x2) and invalidateAll (0x4) but not 0x1. After
        // setTitleinfo the flags are 0x2, 0x2 & 0x6 = 0x2, and the value is passed on. With only
        // 0x1 set nothing is passed, though the included binding is still executed below.
        if ((dirtyFlags & 0x6L) != 0) {
            editUserinfoTitle.setTitleinfo(titleinfo);
        }
        executeBindingsOn(editUserinfoTitle);
    }

    @NonNull
    public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityEditUserInfoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_edit_user_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the view through
        // bind.
        return bind(inflater.inflate(R.layout.activity_edit_user_info, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEditUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEditUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's root marker is accepted; any other tag, null
        // included, throws.
        if (!"layout/activity_edit_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditUserInfoBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editUserinfoTitle
        flag 1 (0x2L): titleinfo
        flag 2 (0x4L): null
    flag mapping end*/
}
