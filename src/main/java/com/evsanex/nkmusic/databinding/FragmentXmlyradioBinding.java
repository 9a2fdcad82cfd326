package com.evsanex.nkmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evsanex.nkmusic.R;

/**
 * Binding for fragment_xmlyradio: the "my collections" / "categories" tabs of the radio page,
 * the drop-down button and the pager below them; no variables.
 */
public class FragmentXmlyradioBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout includes no other layouts.
        sIncludes = null;
        // Keys are R.id values. Slots must stay below the 7 passed to mapBindings, so 6 is the
        // highest.
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot the constructor reads back with a fixed cast; slot 0 is the root.
        sViewsWithIds.put(R.id.xmly_radio_rg, 1);
        sViewsWithIds.put(R.id.mycollect, 2);
        sViewsWithIds.put(R.id.radio_classify, 3);
        sViewsWithIds.put(R.id.fl_radio_xiala, 4);
        sViewsWithIds.put(R.id.iv_radio_xiala, 5);
        sViewsWithIds.put(R.id.radio_view_pager, 6);
    }

    /**
     * Each public field is the view cast from its slot below. If the layout changes an element's
     * type, for example one of the RadioButtons, the cast throws ClassCastException at
     * construction.
     */
    @NonNull
    public final FrameLayout flRadioXiala;
    @NonNull
    public final ImageView ivRadioXiala;
    @NonNull
    public final RadioButton mycollect;
    @NonNull
    public final RadioButton radioClassify;
    @NonNull
    public final ViewPager radioViewPager;
    @NonNull
    public final RadioGroup xmlyRadioRg;
    /**
     * The root is not a key in sViewsWithIds; slot 0 holds it and it stays private.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1 so the binding counts as pending until the first invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FragmentXmlyradioBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields, so onFieldChange never has one to report.
        super(bindingComponent, root, 0);
        // The root in slot 0 plus the views with ids, 7 slots in all.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.flRadioXiala = (FrameLayout) bindings[4];
        this.ivRadioXiala = (ImageView) bindings[5];
        this.mycollect = (RadioButton) bindings[2];
        this.radioClassify = (RadioButton) bindings[3];
        this.radioViewPager = (ViewPager) bindings[6];
        this.xmlyRadioRg = (RadioGroup) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag on the root is cleared here and replaced by setRootTag below.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This leaves the dirty flag set and a pass scheduled, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; nothing reads it beyond the pending check.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This uses the lock the writers use, so a caller on another thread sees current flags.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields: every id falls through and false requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions: clearing the flags ends the pending state.
        long dirtyFlags = 0;
        // Read and clear happen under one lock, so an invalidateAll from another thread is either
        // cleared here or stays set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentXmlyradioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentXmlyradioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentXmlyradioBinding>inflate(inflater, R.layout.fragment_xmlyradio, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentXmlyradioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentXmlyradioBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so layout_ attributes on the root produce no LayoutParams. Use an
        // overload with a ViewGroup when they matter.
        return bind(inflater.inflate(R.layout.fragment_xmlyradio, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentXmlyradioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentXmlyradioBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view fails here and not on a
        // wrong cast in the constructor.
        if (!"layout/fragment_xmlyradio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentXmlyradioBinding(bindingComponent, view);
    }
}
