package com.evsanex.nkmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanex.nkmusic.R;

/**
 * Binding for xmly_category_item, one radio category row of XmlyCategoryAdapter: icon, name,
 * the edit-mode up/down arrows and the holder of its tag grid; no variables.
 */
public class XmlyCategoryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot the constructor reads back with a fixed cast; slot 0 is the root.
        sViewsWithIds.put(R.id.iv_category_image, 1);
        sViewsWithIds.put(R.id.tv_category_name, 2);
        sViewsWithIds.put(R.id.cl_up_or_down, 3);
        sViewsWithIds.put(R.id.iv_category_up, 4);
        sViewsWithIds.put(R.id.iv_category_down, 5);
        sViewsWithIds.put(R.id.fl_categorty_view, 6);
    }

    @NonNull
    public final LinearLayout clUpOrDown;
    @NonNull
    public final FrameLayout flCategortyView;
    @NonNull
    public final ImageView ivCategoryDown;
    @NonNull
    public final ImageView ivCategoryImage;
    @NonNull
    public final ImageView ivCategoryUp;
    @NonNull
    public final TextView tvCategoryName;
    /**
     * The root is not in the id map above, so it is held privately; callers reach it through
     * getRoot().
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1 so the binding counts as pending until the first invalidateAll.
     */
    private long mDirtyFlags = -1;

    /**
     * The 0 passed to super is the number of observable fields; this layout watches none, which is
     * why onFieldChange has no cases.
     */
    public XmlyCategoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root in slot 0 plus the views with ids, 7 slots in all.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Each cast must match both the view type in the layout and the slot given above; a
        // mismatch throws ClassCastException here.
        this.clUpOrDown = (LinearLayout) bindings[3];
        this.flCategortyView = (FrameLayout) bindings[6];
        this.ivCategoryDown = (ImageView) bindings[5];
        this.ivCategoryImage = (ImageView) bindings[1];
        this.ivCategoryUp = (ImageView) bindings[4];
        this.tvCategoryName = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag on the root is cleared here and replaced by setRootTag below.
        this.mboundView0.setTag(null);
        // Tags the root so DataBindingUtil.getBinding can find this binding again from the view,
        // e.g. for a recycled row.
        setRootTag(root);
        // Schedules the first bind, which is empty; hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, in invalidateAll,
        // hasPendingBindings and executeBindings.
        synchronized (this) {
            // Bit 0x1 is the only flag; nothing reads it beyond the pending check.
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
     * The layout declares no variables, so every id is reported as accepted and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable field is ever registered, so every change id is ignored and false is returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions: clearing the flags ends the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static XmlyCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XmlyCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated row is added to root; the layout id selects
        // this binding class.
        return DataBindingUtil.<XmlyCategoryItemBinding>inflate(inflater, R.layout.xmly_category_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static XmlyCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XmlyCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the layout params of the root in the XML are not applied;
        // bind then checks the tag.
        return bind(inflater.inflate(R.layout.xmly_category_item, null, false), bindingComponent);
    }

    @NonNull
    public static XmlyCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XmlyCategoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view fails here and not on a
        // wrong cast in the constructor.
        if (!"layout/xmly_category_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new XmlyCategoryItemBinding(bindingComponent, view);
    }
}
