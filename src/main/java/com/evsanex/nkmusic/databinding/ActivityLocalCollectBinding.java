/*
 * Binds the activity_local_collect layout to typed view fields and passes one TitleInfo variable
 * down to an included title-layout binding. The constructor maps the root's views into a 6-slot
 * array, registers the included binding as a child, then calls invalidateAll so the first
 * executeBindings pass runs. setTitleinfo and whole-object changes reported by the child set bits
 * in mDirtyFlags under the object's lock. executeBindings takes a snapshot of those bits, clears
 * them, forwards the title info when bit 0x2 or 0x4 is set, and then runs the child's pending
 * bindings. Every inflate and bind factory ends in the constructor, and bind rejects views with
 * the wrong tag.
 */
package com.evsanex.nkmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.entity.TitleInfo;

public class ActivityLocalCollectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 (mboundView1) hosts the include, and its binding is stored at index 3, which the
        // constructor casts to ActivityTitleLayoutBinding.
        sIncludes.setIncludes(1, new String[]{"activity_title_layout"}, new int[]{3}, new int[]{R.layout.activity_title_layout});
        // Views that have ids but no bound expressions get the fixed slots 4 and 5, so the
        // constructor can take them straight from the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.local_collect_list, 4);
        sViewsWithIds.put(R.id.fl_control, 5);
    }

    /**
     * Starting at -1 sets every bit, and the constructor's invalidateAll then narrows it to 0x4.
     * The bits are 0x1 for a child whole-object change, 0x2 for titleinfo set, and 0x4 for full
     * invalidation.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final FrameLayout flControl;
    @NonNull
    public final FrameLayout flLocalNoCollect;
    @NonNull
    public final RecyclerView localCollectList;
    @Nullable
    public final ActivityTitleLayoutBinding localCollectTitle;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @Nullable
    private TitleInfo mTitleinfo;

    public ActivityLocalCollectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 reserves one observed local field, id 0, which onFieldChange treats as the
        // included title binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.flControl = (FrameLayout) bindings[5];
        this.flLocalNoCollect = (FrameLayout) bindings[2];
        this.flLocalNoCollect.setTag(null);
        this.localCollectList = (RecyclerView) bindings[4];
        this.localCollectTitle = (ActivityTitleLayoutBinding) bindings[3];
        // Registering the include as a contained child ties its rebinds to this binding's passes.
        setContainedBinding(this.localCollectTitle);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the root view to this binding so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes titleinfo to the child even
        // though it is still null here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so its own views rebind on the next pass and not only
        // the value forwarded through setTitleinfo.
        localCollectTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding counts as pending here even when this
        // object's flags are clear.
        if (localCollectTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only titleinfo is accepted; any other id returns false and leaves state
        // unchanged.
        if (com.evsanex.nkmusic.BR.titleinfo == variableId) {
            // A null value is accepted, and a value that is not a TitleInfo fails the cast with
            // ClassCastException.
            setTitleinfo((TitleInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitleinfo(@Nullable TitleInfo Titleinfo) {
        this.mTitleinfo = Titleinfo;
        synchronized (this) {
            // Bit 0x2 makes the next executeBindings pass forward the new value to the title
            // include.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.evsanex.nkmusic.BR.titleinfo);
        super.requestRebind();
    }

    @Nullable
    public TitleInfo getTitleinfo() {
        return mTitleinfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included title binding, and any other id reports no change.
            case 0:
                return onChangeLocalCollectTitle((ActivityTitleLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLocalCollectTitle(ActivityTitleLayoutBinding LocalCollectTitle, int fieldId) {
        // Only a whole-object (_all) change sets 0x1 and returns true, which makes the framework
        // request a rebind; a change to any single property returns false.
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
            // The flags are copied and cleared inside the lock, so a flag set during this pass
            // schedules another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitleInfo titleinfo = mTitleinfo;

        // 0x2 = titleinfo changed, 0x4 = full invalidation
        if ((dirtyFlags & 0x6L) != 0) {
            this.localCollectTitle.setTitleinfo(titleinfo);
        }
        // Runs on every pass, whatever the flags, so the child's own pending bindings execute.
        executeBindingsOn(localCollectTitle);
    }

    @NonNull
    public static ActivityLocalCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLocalCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLocalCollectBinding) DataBindingUtil.<ActivityLocalCollectBinding>inflate(inflater, R.layout.activity_local_collect, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLocalCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLocalCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_local_collect, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLocalCollectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLocalCollectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root view inflated from activity_local_collect carries this tag, and any other
        // view, including one with a null tag, throws.
        if (!"layout/activity_local_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLocalCollectBinding(bindingComponent, view);
    }
}
