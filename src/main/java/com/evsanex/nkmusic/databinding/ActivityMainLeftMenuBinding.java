/*
 * Gives typed access to the main screen's left menu views: the profile header, the message and
 * profile rows, a countdown timer toggle with its seek bar, several setting text views and the
 * login button. Inflating or binding the layout runs the constructor, which fills 25 array slots
 * through mapBindings and casts each into its field, with the root kept as the public clMainMenu.
 * invalidateAll sets a dirty flag and schedules a rebind, and executeBindings only clears that
 * flag. A MainMenu variable can be set and read, but no binding step reads it.
 */
package com.evsanex.nkmusic.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evsanex.nkmusic.R;

public class ActivityMainLeftMenuBinding extends ViewDataBinding {
    /**
     * Nothing is included from other layouts, so the array holds only the root and the 24 ids
     * listed below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the mapBindings array. Indices 1 to 24 are used, slot 0 is
     * the root, and every index must be below 25.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each index must match the cast in the constructor: main_menu_touxiang at 3 becomes a
        // CircleImageView, and timeingseekbar at 17 becomes a SeekBar. A wrong index would cause a
        // ClassCastException at construction.
        sViewsWithIds.put(R.id.main_menu_person, 1);
        sViewsWithIds.put(R.id.main_menu_top, 2);
        sViewsWithIds.put(R.id.main_menu_touxiang, 3);
        sViewsWithIds.put(R.id.tv_main_person_name, 4);
        sViewsWithIds.put(R.id.tv_main_person_signature, 5);
        sViewsWithIds.put(R.id.tv_logout_tip, 6);
        sViewsWithIds.put(R.id.ll_list_data, 7);
        sViewsWithIds.put(R.id.cl_menu_message, 8);
        sViewsWithIds.put(R.id.textView4, 9);
        sViewsWithIds.put(R.id.main_has_message, 10);
        sViewsWithIds.put(R.id.main_menu_person_line, 11);
        sViewsWithIds.put(R.id.cl_menu_profile, 12);
        sViewsWithIds.put(R.id.tv_timing_closure, 13);
        sViewsWithIds.put(R.id.tv_countdown_time, 14);
        // The timing_switch view is mapped here and read later from slot 15 as a ToggleButton.
        sViewsWithIds.put(R.id.timeing_switch, 15);
        sViewsWithIds.put(R.id.cl_countdown_time, 16);
        sViewsWithIds.put(R.id.timeingseekbar, 17);
        sViewsWithIds.put(R.id.tv_to_evaluate, 18);
        sViewsWithIds.put(R.id.cut_song, 19);
        sViewsWithIds.put(R.id.tv_switch_theme, 20);
        sViewsWithIds.put(R.id.tv_clear_the_cache, 21);
        sViewsWithIds.put(R.id.tv_about_us, 22);
        sViewsWithIds.put(R.id.fl_main_login, 23);
        sViewsWithIds.put(R.id.tv_main_login_btn, 24);
    }

    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout clCountdownTime;
    /**
     * Unlike the root in the login bindings, this root is public, so callers can reach the top
     * ConstraintLayout directly.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout clMainMenu;
    @NonNull
    public final android.support.constraint.ConstraintLayout clMenuMessage;
    @NonNull
    public final android.support.constraint.ConstraintLayout clMenuProfile;
    @NonNull
    public final android.widget.ToggleButton cutSong;
    @NonNull
    public final android.widget.FrameLayout flMainLogin;
    @NonNull
    public final android.widget.LinearLayout llListData;
    @NonNull
    public final android.view.View mainHasMessage;
    @NonNull
    public final android.support.constraint.ConstraintLayout mainMenuPerson;
    @NonNull
    public final android.view.View mainMenuPersonLine;
    @NonNull
    public final android.support.constraint.ConstraintLayout mainMenuTop;
    @NonNull
    public final com.evsanex.nkmusic.weight.CircleImageView mainMenuTouxiang;
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.widget.ToggleButton timeingSwitch;
    @NonNull
    public final android.widget.SeekBar timeingseekbar;
    @NonNull
    public final android.widget.TextView tvAboutUs;
    @NonNull
    public final android.widget.TextView tvClearTheCache;
    @NonNull
    public final android.widget.TextView tvCountdownTime;
    @NonNull
    public final android.widget.TextView tvLogoutTip;
    @NonNull
    public final android.widget.TextView tvMainLoginBtn;
    @NonNull
    public final android.widget.TextView tvMainPersonName;
    @NonNull
    public final android.widget.TextView tvMainPersonSignature;
    @NonNull
    public final android.widget.TextView tvSwitchTheme;
    @NonNull
    public final android.widget.TextView tvTimingClosure;
    @NonNull
    public final android.widget.TextView tvToEvaluate;
    // variables
    @Nullable
    private com.evsanex.nkmusic.entity.MainMenu mMainmenu;

    // dirty flag
    private long mDirtyFlags = -1;

    public ActivityMainLeftMenuBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // 25 equals the root slot plus the 24 mapped ids, and raising or lowering the ids means
        // changing this count as well.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.clCountdownTime = (android.support.constraint.ConstraintLayout) bindings[16];
        // Slot 0 is always the inflated root.
        this.clMainMenu = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag that bind checked before the constructor was called; setRootTag
        // then attaches this binding to the root.
        this.clMainMenu.setTag(null);
        this.clMenuMessage = (android.support.constraint.ConstraintLayout) bindings[8];
        this.clMenuProfile = (android.support.constraint.ConstraintLayout) bindings[12];
        this.cutSong = (android.widget.ToggleButton) bindings[19];
        this.flMainLogin = (android.widget.FrameLayout) bindings[23];
        this.llListData = (android.widget.LinearLayout) bindings[7];
        this.mainHasMessage = (android.view.View) bindings[10];
        this.mainMenuPerson = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mainMenuPersonLine = (android.view.View) bindings[11];
        this.mainMenuTop = (android.support.constraint.ConstraintLayout) bindings[2];
        // A project view class, cast the same way as the platform widgets.
        this.mainMenuTouxiang = (com.evsanex.nkmusic.weight.CircleImageView) bindings[3];
        this.textView4 = (android.widget.TextView) bindings[9];
        this.timeingSwitch = (android.widget.ToggleButton) bindings[15];
        this.timeingseekbar = (android.widget.SeekBar) bindings[17];
        this.tvAboutUs = (android.widget.TextView) bindings[22];
        this.tvClearTheCache = (android.widget.TextView) bindings[21];
        this.tvCountdownTime = (android.widget.TextView) bindings[14];
        this.tvLogoutTip = (android.widget.TextView) bindings[6];
        this.tvMainLoginBtn = (android.widget.TextView) bindings[24];
        this.tvMainPersonName = (android.widget.TextView) bindings[4];
        this.tvMainPersonSignature = (android.widget.TextView) bindings[5];
        this.tvSwitchTheme = (android.widget.TextView) bindings[20];
        this.tvTimingClosure = (android.widget.TextView) bindings[13];
        this.tvToEvaluate = (android.widget.TextView) bindings[18];
        setRootTag(root);
        // The binding is dirty as soon as it is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Resets the flags from the initial -1 (all bits set) to the single bit 0x2, and
                // both values count as pending.
                mDirtyFlags = 0x2L;
        }
        // Asks the base class to run executeBindings later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Defaults to true and is switched to false only for an unknown id.
        boolean variableSet = true;
        // Only mainmenu is accepted; any other id returns false and leaves the binding as it
        // was.
        if (com.evsanex.nkmusic.BR.mainmenu == variableId) {
            setMainmenu((com.evsanex.nkmusic.entity.MainMenu) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only keeps the reference. It sets no dirty bit and requests no rebind, so the menu views
     * stay as they are.
     */
    public void setMainmenu(@Nullable com.evsanex.nkmusic.entity.MainMenu Mainmenu) {
        this.mMainmenu = Mainmenu;
    }
    @Nullable
    public com.evsanex.nkmusic.entity.MainMenu getMainmenu() {
        return mMainmenu;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen under one lock, so an invalidateAll that arrives
        // afterwards sets the flag again for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMainLeftMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates with the default component, and when attachToRoot is true the menu is added to
        // the given parent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainLeftMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, and the cast expects this
        // class.
        return (ActivityMainLeftMenuBinding)android.databinding.DataBindingUtil.<ActivityMainLeftMenuBinding>inflate(inflater, com.evsanex.nkmusic.R.layout.activity_main_left_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainLeftMenuBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainLeftMenuBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false the menu stays detached until a caller adds it
        // somewhere; bind then validates its tag.
        return bind(inflater.inflate(com.evsanex.nkmusic.R.layout.activity_main_left_menu, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainLeftMenuBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainLeftMenuBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout has this tag value. A mismatched or null tag throws, and
        // the message includes the actual tag, for example a view tagged as the password login
        // layout.
        if (!"layout/activity_main_left_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainLeftMenuBinding(bindingComponent, view);
    }
}
