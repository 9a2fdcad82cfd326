package com.evsanex.nkmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evsanex.nkmusic.R;

/**
 * Binding for activity_main: the drawer with the main page (title bar, music/radio tabs, pager)
 * and the included left menu; it binds no variables of its own.
 */
public class ActivityMainBinding extends ViewDataBinding {
    /**
     * Size 9 must equal the slot count passed to mapBindings. The slots are the root at 0, views
     * 1-7 and the menu at 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The left menu is a direct child of the root (index 0) and gets binding slot 8, so the
        // constructor reads it from bindings[8].
        sIncludes.setIncludes(0, new String[]{"activity_main_left_menu"}, new int[]{8}, new int[]{R.layout.activity_main_left_menu});
        // Slots 1-7 are the views with ids. The root and the included menu have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_page_title, 1);
        sViewsWithIds.put(R.id.main_menu, 2);
        sViewsWithIds.put(R.id.main_radiogroup, 3);
        sViewsWithIds.put(R.id.main_rb_music_menu, 4);
        sViewsWithIds.put(R.id.main_rb_radio_menu, 5);
        sViewsWithIds.put(R.id.main_jianyue, 6);
        sViewsWithIds.put(R.id.main_viewpager, 7);
    }

    @NonNull
    public final TextView mainJianyue;
    @Nullable
    public final ActivityMainLeftMenuBinding mainLeftMenu;
    @NonNull
    public final ImageView mainMenu;
    /**
     * The root view, read from slot 0; the drawer that holds the page and the left menu.
     */
    @NonNull
    public final DrawerLayout mainPageDrawerlayout;
    @NonNull
    public final ConstraintLayout mainPageTitle;
    @NonNull
    public final RadioGroup mainRadiogroup;
    @NonNull
    public final RadioButton mainRbMusicMenu;
    @NonNull
    public final RadioButton mainRbRadioMenu;
    @NonNull
    public final ViewPager mainViewpager;

    /**
     * Starts with every bit set so a rebind before invalidateAll still counts as pending.
     */
    private long mDirtyFlags = -1;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, slot 0, which is the included menu binding tracked through
        // onFieldChange.
        super(bindingComponent, root, 1);
        // 9 slots are needed so that bindings[8], the menu, exists; a smaller count makes that
        // read fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mainJianyue = (TextView) bindings[6];
        // Slot 8 is the one given to the menu include; the cast fails if another layout is
        // included there.
        this.mainLeftMenu = (ActivityMainLeftMenuBinding) bindings[8];
        // Registers the child so its changes call onFieldChange with local field id 0.
        setContainedBinding(this.mainLeftMenu);
        this.mainMenu = (ImageView) bindings[2];
        // The root must be a DrawerLayout, or this cast fails.
        this.mainPageDrawerlayout = (DrawerLayout) bindings[0];
        // The root tag is cleared here and then replaced by setRootTag below.
        this.mainPageDrawerlayout.setTag(null);
        this.mainPageTitle = (ConstraintLayout) bindings[1];
        this.mainRadiogroup = (RadioGroup) bindings[3];
        this.mainRbMusicMenu = (RadioButton) bindings[4];
        this.mainRbRadioMenu = (RadioButton) bindings[5];
        this.mainViewpager = (ViewPager) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means full invalidation; 0x1 is a change of the included menu.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its own pass runs along with this one.
        mainLeftMenu.invalidateAll();
        // Called after the lock is released, so the scheduling call never runs while this binding
        // is held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // True whenever any bit is set, including 0x2 from construction until the first
                // pass.
                return true;
            }
        }
        // Bindings count as pending while the included menu still has work.
        if (mainLeftMenu.hasPendingBindings()) {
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
                // Local field 0 is the included menu binding, as registered in the constructor.
                return onChangeMainLeftMenu((ActivityMainLeftMenuBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMainLeftMenu(ActivityMainLeftMenuBinding MainLeftMenu, int fieldId) {
        // Only a whole-binding change of the menu sets bit 0x1; other field ids return false.
        if (fieldId == com.evsanex.nkmusic.BR._all) {
            synchronized (this) {
                // OR keeps a pending full invalidation: 0x2 | 0x1 = 0x3.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and reset under the lock, so a change during the pass sets bits for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions of its own; pending work in the included menu is flushed on every pass.
        executeBindingsOn(mainLeftMenu);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the tree is not added to
        // it.
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout_ attributes are dropped; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_main, or the tag check throws.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view fails here and not on a
        // wrong cast in the constructor.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
