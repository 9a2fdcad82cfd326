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
import android.widget.ScrollView;
import android.widget.TextView;

import com.evsanex.nkmusic.R;

/**
 * Binding for album_info_detail, the track or album info page of the radio play screen (the
 * layout is inflated twice); no variables.
 */
public class AlbumInfoDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot the constructor reads back with a fixed cast; slot 0 is the root.
        sViewsWithIds.put(R.id.current_xmly_song_name, 1);
        sViewsWithIds.put(R.id.current_xmly_play_count, 2);
        sViewsWithIds.put(R.id.current_xmly_play_date, 3);
        sViewsWithIds.put(R.id.xmly_song_name_detail, 4);
    }

    @NonNull
    public final TextView currentXmlyPlayCount;
    @NonNull
    public final TextView currentXmlyPlayDate;
    @NonNull
    public final TextView currentXmlySongName;
    @NonNull
    public final TextView xmlySongNameDetail;
    @NonNull
    private final ScrollView mboundView0;

    /**
     * Starts at -1 so the binding counts as pending until the first invalidateAll.
     */
    private long mDirtyFlags = -1;

    public AlbumInfoDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, so nothing here reacts to data changes and onFieldChange has no
        // case.
        super(bindingComponent, root, 0);
        // The root in slot 0 plus the views with ids, 5 slots in all.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slots follow the table: 1 song name, 2 play count, 3 play date, 4 detail. Each cast
        // fails if that view is not a TextView.
        this.currentXmlyPlayCount = (TextView) bindings[2];
        this.currentXmlyPlayDate = (TextView) bindings[3];
        this.currentXmlySongName = (TextView) bindings[1];
        this.xmlySongNameDetail = (TextView) bindings[4];
        // The root must be a ScrollView, or this cast fails.
        this.mboundView0 = (ScrollView) bindings[0];
        // The layout tag on the root is cleared here and replaced by setRootTag below.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; nothing reads it beyond the pending check.
            mDirtyFlags = 0x1L;
        }
        // Schedules the first pass; until it runs, hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction until executeBindings clears the flag.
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
        // The switch is empty because no local fields exist; every change is ignored.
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
    public static AlbumInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument form takes another one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlbumInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AlbumInfoDetailBinding>inflate(inflater, R.layout.album_info_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AlbumInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlbumInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout_ attributes are dropped; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.album_info_detail, null, false), bindingComponent);
    }

    @NonNull
    public static AlbumInfoDetailBinding bind(@NonNull View view) {
        // The view must be the root of an inflated album_info_detail, or the tag check throws.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlbumInfoDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view fails here and not on a
        // wrong cast in the constructor.
        if (!"layout/album_info_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AlbumInfoDetailBinding(bindingComponent, view);
    }
}
