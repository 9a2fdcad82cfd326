/*
 * Binds the album list screen, which embeds the title bar layout as a child binding and passes its
 * TitleInfo down to it. setTitleinfo stores the value, sets dirty bit 0x2 and requests a rebind.
 * executeBindings then copies the value into the child whenever bit 0x2 or the full-invalidate bit
 * 0x4 is set, and runs the child's pending bindings in the same pass. onFieldChange treats field 0
 * as the child and sets bit 0x1 on a whole-object change. The class also exposes the two
 * RecyclerViews, the refresh layout with its header and footer, and a FrameLayout for the screen's
 * code to use directly.
 */
package com.evsanex.nkmusic.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.entity.TitleInfo;

public class ActivityXmlyalbumListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    public final com.scwang.smartrefresh.layout.footer.ClassicsFooter dwFoot;
    @NonNull
    public final com.scwang.smartrefresh.layout.header.ClassicsHeader dwHead;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout dwRefreshLayout;
    @NonNull
    public final android.widget.FrameLayout llControlAlbum;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Slot 1, the view that contains the included title bar.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    public final android.support.v7.widget.RecyclerView menuDetailRecyclerview;
    @NonNull
    public final android.support.v7.widget.RecyclerView xmlyAlbumHorizontel;
    /**
     * Child binding for the included title bar, placed in slot 2 by mapBindings.
     */
    @Nullable
    public final ActivityTitleLayoutBinding xmlyalbumTitle;
    @Nullable
    private TitleInfo mTitleinfo;

    static {
        // Nine slots in all. setIncludes says the view in slot 1 holds an activity_title_layout
        // include whose binding fills slot 2, which is why the ids below start at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"activity_title_layout"}, new int[]{2}, new int[]{R.layout.activity_title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.xmly_album_horizontel, 3);
        sViewsWithIds.put(R.id.dwRefreshLayout, 4);
        sViewsWithIds.put(R.id.dw_head, 5);
        sViewsWithIds.put(R.id.menu_detail_recyclerview, 6);
        sViewsWithIds.put(R.id.dw_foot, 7);
        sViewsWithIds.put(R.id.ll_control_album, 8);
    }

    public ActivityXmlyalbumListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed field, local id 0, which onFieldChange maps to the child
        // binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.dwFoot = (com.scwang.smartrefresh.layout.footer.ClassicsFooter) bindings[7];
        this.dwHead = (com.scwang.smartrefresh.layout.header.ClassicsHeader) bindings[5];
        this.dwRefreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4];
        this.llControlAlbum = (android.widget.FrameLayout) bindings[8];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.menuDetailRecyclerview = (android.support.v7.widget.RecyclerView) bindings[6];
        this.xmlyAlbumHorizontel = (android.support.v7.widget.RecyclerView) bindings[3];
        this.xmlyalbumTitle = (ActivityTitleLayoutBinding) bindings[2];
        // Links the child to this binding as its container before the first rebind is requested.
        setContainedBinding(this.xmlyalbumTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in executeBindings' 0x6 mask, so the next pass pushes titleinfo (null until
            // set) into the child. Invalidating the child as well makes both rebind in that pass.
            mDirtyFlags = 0x4L;
        }
        xmlyalbumTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because this binding's executeBindings
        // runs it.
        if (xmlyalbumTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.evsanex.nkmusic.BR.titleinfo == variableId) {
            setTitleinfo((TitleInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleinfo(@Nullable TitleInfo Titleinfo) {
        // The value is stored and bit 0x2 set before the rebind is requested, so the pass that
        // follows sees both.
        this.mTitleinfo = Titleinfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.evsanex.nkmusic.BR.titleinfo);
        // Schedules the pass that copies the new value into the child.
        super.requestRebind();
    }

    @Nullable
    public TitleInfo getTitleinfo() {
        return mTitleinfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is the one reserved in the constructor for the child binding.
            case 0:
                return onChangeXmlyalbumTitle((ActivityTitleLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeXmlyalbumTitle(ActivityTitleLayoutBinding XmlyalbumTitle, int fieldId) {
        // BR._all means a change to the whole child binding. It sets the 0x1 flag, which is not
        // in the 0x6 mask, so titleinfo is not copied again.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once after the flags are taken, so the child gets the latest value stored before
        // this pass.
        TitleInfo titleinfo = mTitleinfo;
        // 0x6 is titleinfo (0x2) plus full invalidate (0x4). After setTitleinfo the flags are 0x2,
        // and 0x2 & 0x6 = 0x2, so the copy runs. After only a child change they are 0x1, and 0x1 &
        // 0x6 = 0, so the copy is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            this.xmlyalbumTitle.setTitleinfo(titleinfo);
        }
        // Runs the child's bindings in this same pass, after it has received the new value.
        executeBindingsOn(xmlyalbumTitle);
    }

    @NonNull
    public static ActivityXmlyalbumListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityXmlyalbumListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityXmlyalbumListBinding>inflate(inflater, R.layout.activity_xmlyalbum_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityXmlyalbumListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityXmlyalbumListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root is never attached here before the tag check.
        return bind(inflater.inflate(R.layout.activity_xmlyalbum_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityXmlyalbumListBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityXmlyalbumListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_xmlyalbum_list carries this tag, and anything else
        // throws.
        if (!"layout/activity_xmlyalbum_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityXmlyalbumListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): xmlyalbumTitle
        flag 1 (0x2L): titleinfo
        flag 2 (0x4L): null
    flag mapping end*/
}
