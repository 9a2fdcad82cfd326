/*
 * Binds the activity_link_website layout, exposing its WebView and an included
 * activity_title_layout binding, and forwards one TitleInfo variable to that included binding.
 * setTitleinfo marks a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears the bits under the same lock, hands the value to titleView when the title bits are set,
 * and then runs titleView's own pass.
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

public class ActivityLinkWebsiteBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: mboundView0 at 0, the include host at 1, the title binding at 2 and linkWeb
        // at 3. mapBindings below is called with the same count.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"activity_title_layout"},
            new int[] {2},
            new int[] {com.evsanex.nkmusic.R.layout.activity_title_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evsanex.nkmusic.R.id.link_web, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    public final android.webkit.WebView linkWeb;
    @Nullable
    public final com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding titleView;
    // variables
    @Nullable
    private com.evsanex.nkmusic.entity.TitleInfo mTitleinfo;

    public ActivityLinkWebsiteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the included title binding, reported to onFieldChange as field
        // 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.linkWeb = (android.webkit.WebView) bindings[3];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing the tag drops the marker mapBindings used to find this container.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleView = (com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding) bindings[2];
        // Registering the include makes its change reports arrive at onFieldChange as field 0.
        setContainedBinding(this.titleView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, not ORs: the start value of all ones becomes just 0x4, enough for the
                // 0x6 mask to pass the title info down again.
                mDirtyFlags = 0x4L;
        }
        titleView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title binding counts too, because this binding's pass executes it.
        if (titleView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false without touching state.
        if (com.evsanex.nkmusic.BR.titleinfo == variableId) {
            // The cast rejects any object that is not a TitleInfo with ClassCastException; null
            // passes.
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
            // Bit 0x2 is ORed in so bits already pending, such as 0x4 from invalidateAll, survive.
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
                return onChangeTitleView((com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleView(com.evsanex.nkmusic.databinding.ActivityTitleLayoutBinding TitleView, int fieldId) {
        // An _all report marks bit 0x1 and returns true; other field ids change nothing and return
        // false.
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
            // Copy-then-zero under the lock keeps bits set during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evsanex.nkmusic.entity.TitleInfo titleinfo = mTitleinfo;
        // For example, flags of 0x1 alone give 0x1 & 0x6 = 0, so titleView keeps its old info. A
        // flag of 0x4 or 0x2 passes the current mTitleinfo, which may be null.
        if ((dirtyFlags & 0x6L) != 0) {
            titleView.setTitleinfo(titleinfo);
        }
        // Runs titleView's pending bindings now, after it has been given the value.
        executeBindingsOn(titleView);
    }

    @NonNull
    public static ActivityLinkWebsiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLinkWebsiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLinkWebsiteBinding) DataBindingUtil.inflate(inflater, R.layout.activity_link_website, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLinkWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLinkWebsiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.activity_link_website, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLinkWebsiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLinkWebsiteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this layout's root marker, null included, throws a RuntimeException.
        if (!"layout/activity_link_website_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLinkWebsiteBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleView
        flag 1 (0x2L): titleinfo
        flag 2 (0x4L): null
    flag mapping end*/
}
