/*
 * Binds the about-screen layout to views and to a single TitleInfo variable. Each inflate overload
 * ends in a constructor that maps 13 slots to views, wraps the included title layout as a child
 * binding, and then marks itself dirty. setTitleinfo stores the value, sets a bit in the shared
 * long mDirtyFlags and requests a rebind. executeBindings reads and clears those bits under
 * synchronized(this), forwards the TitleInfo to the child when the titleinfo or full-invalidate
 * bit is set, and then runs the child's bindings. Bit 0x1 marks the child, 0x2 marks titleinfo and
 * 0x4 marks a full invalidate.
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

public class ActivityAboutNkenjoyBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 13 matches the slot count passed to mapBindings. Slot 1, the inner ConstraintLayout,
        // hosts the included title layout, and that layout's binding lands in slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"activity_title_layout"},
            new int[] {2},
            new int[] {com.evsanex.nkmusic.R.layout.activity_title_layout});
        // Maps view ids to slots 3 to 12. Slots 0 and 1 have no id entry here and are handled by
        // their tags in the constructor instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.cl_title_bottom, 3);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.iv_ic_launcher, 4);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.version_number, 5);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.cl_version_update, 6);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.tv_version_update, 7);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.cl_e_mail, 8);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.tv_evsanex_e_mail, 9);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.cl_website, 10);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.tv_privacy, 11);
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.tv_about_us, 12);
    }
    // views
    @Nullable
    public final com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding aboutTitle;
    @NonNull
    public final android.support.constraint.ConstraintLayout clEMail;
    @NonNull
    public final android.support.constraint.ConstraintLayout clModificationLayout;
    @NonNull
    public final android.support.constraint.ConstraintLayout clTitleBottom;
    @NonNull
    public final android.support.constraint.ConstraintLayout clVersionUpdate;
    @NonNull
    public final android.support.constraint.ConstraintLayout clWebsite;
    @NonNull
    public final android.widget.ImageView ivIcLauncher;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    public final android.widget.TextView tvAboutUs;
    @NonNull
    public final android.widget.TextView tvEvsanexEMail;
    @NonNull
    public final android.widget.TextView tvPrivacy;
    @NonNull
    public final android.widget.TextView tvVersionUpdate;
    @NonNull
    public final android.widget.TextView versionNumber;
    // variables
    @Nullable
    private com.evsanex.nkmusic.entity.TitleInfo mTitleinfo;

    public ActivityAboutNkenjoyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields. The included title binding is field 0,
        // which matches the single case in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.aboutTitle = (com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding) bindings[2];
        // Registers the title binding as a child of this binding, so that executeBindingsOn can
        // later run it from executeBindings.
        setContainedBinding(this.aboutTitle);
        this.clEMail = (android.support.constraint.ConstraintLayout) bindings[8];
        this.clModificationLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The tags on slots 0 and 1 are cleared after mapping, and setRootTag then stores this
        // binding on the root.
        this.clModificationLayout.setTag(null);
        this.clTitleBottom = (android.support.constraint.ConstraintLayout) bindings[3];
        this.clVersionUpdate = (android.support.constraint.ConstraintLayout) bindings[6];
        this.clWebsite = (android.support.constraint.ConstraintLayout) bindings[10];
        this.ivIcLauncher = (android.widget.ImageView) bindings[4];
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvAboutUs = (android.widget.TextView) bindings[12];
        this.tvEvsanexEMail = (android.widget.TextView) bindings[9];
        this.tvPrivacy = (android.widget.TextView) bindings[11];
        this.tvVersionUpdate = (android.widget.TextView) bindings[7];
        this.versionNumber = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pushes mTitleinfo, still null at
        // this point, into the title layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only 0x4 remains. That bit still passes the 0x6
                // mask in executeBindings, so the title info is forwarded again.
                mDirtyFlags = 0x4L;
        }
        // The child keeps its own flags, so it has to be invalidated separately.
        aboutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending bits here or in the child both count, and either one alone returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (aboutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Any other id returns false so the caller can try elsewhere.
            case com.evsanex.nkmusic.BR.titleinfo :
                // The cast throws ClassCastException for a non-TitleInfo object, while null passes
                // through and is stored.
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
            // OR keeps any other pending bits set until executeBindings clears them all at once.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.evsanex.nkmusic.BR.titleinfo);
        // Requests a rebind; the new value reaches the title layout only when executeBindings next
        // runs.
        super.requestRebind();
    }
    @Nullable
    public com.evsanex.nkmusic.entity.TitleInfo getTitleinfo() {
        return mTitleinfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title binding, is observed. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAboutTitle((com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAboutTitle(com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding AboutTitle, int fieldId) {
        // BR._all means any property of the included binding changed; other ids are ignored.
        if (fieldId == com.evsanex.nkmusic.BR._all) {
            synchronized(this) {
                    // Bit 0x1 alone fails the 0x6 mask, so a rebind caused by the child re-runs
                    // the child without sending the TitleInfo again.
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
            // Reading and resetting happen together under the lock, so a setter that runs during
            // binding sets its bit for the next pass and the bit is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evsanex.nkmusic.entity.TitleInfo titleinfo = mTitleinfo;
        // For example, after setTitleinfo the flags are 0x2 and 0x2 & 0x6 = 0x2, so the value is
        // forwarded. After invalidateAll they are 0x4, giving 0x4. With only 0x1 set, 0x1 & 0x6 =
        // 0, so nothing is forwarded.
        if ((dirtyFlags & 0x6L) != 0) {
            this.aboutTitle.setTitleinfo(titleinfo);
        }
        // Runs the child's pending bindings on every pass, whichever bits were set.
        executeBindingsOn(aboutTitle);
    }

    @NonNull
    public static ActivityAboutNkenjoyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to the default one from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutNkenjoyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAboutNkenjoyBinding>inflate(inflater, R.layout.activity_about_nkenjoy, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAboutNkenjoyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutNkenjoyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.activity_about_nkenjoy, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAboutNkenjoyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutNkenjoyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this exact layout tag is accepted. Any other view, including one
        // with no tag, makes this throw a RuntimeException.
        if (!"layout/activity_about_nkenjoy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutNkenjoyBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aboutTitle
        flag 1 (0x2L): titleinfo
        flag 2 (0x4L): null
    flag mapping end*/
}
