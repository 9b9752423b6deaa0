/*
 * Concrete binding for the announcement row. It finds the row's views and colors their text from
 * the current app theme. The constructor maps the view tree into a seven-slot array, passes the
 * slots to the parent in field order, and then calls invalidateAll. invalidateAll sets the single
 * dirty bit and requests a rebind. When the rebind runs, executeBindings takes a snapshot of the
 * flags and clears them under the object lock. If bit 0x1 was set, it reads the primary and
 * secondary text colors through ThemeManager and applies them. There are no variables or observed
 * fields, so setVariable and onFieldChange never schedule work.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class AdapterCollectAnnouncementMessageBindingImpl extends AdapterCollectAnnouncementMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id get fixed slots: tvName goes in slot 5 and title_divider in slot 6.
        // Slots 0 to 4 come from the layout's tagged views, with the root in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tvName, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.title_divider, 6);
    }

    public AdapterCollectAnnouncementMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 7 because the highest index used is 6. A smaller count would leave
        // title_divider without a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterCollectAnnouncementMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traces the slot order against the parameter order: slot 4 becomes tvContent, 1 becomes
        // tvGroupName, 5 becomes tvName, 3 becomes tvTile, and 2 becomes tvTime.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears tags only on the tagged views. tvName and titleDivider were located by id, so
        // they carry no binding tag to remove.
        this.llItem.setTag(null);
        this.tvContent.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTile.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Comes after all fields and the root tag are set, so the first color pass finds every
        // view in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used. This assignment also replaces the field's initial
                // all-ones value before any pass can run.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after
            // every later invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The snapshot and reset happen together under the lock. A concurrent invalidateAll
        // therefore lands either before the snapshot or after the reset, and in the second case it
        // is kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxTvNameTextColorContinueAndroidColorBlackTvNameTextColorAndroidColorWhite = 0;
        int tvTimeTextColorAndroidColorWhite = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // Reads the theme again on every pass, so a theme switch shows only after
            // invalidateAll. tvName gets no color here and keeps the one from its layout.
            androidxDatabindingViewDataBindingSafeUnboxTvNameTextColorContinueAndroidColorBlackTvNameTextColorAndroidColorWhite = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            tvTimeTextColorAndroidColorWhite = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvContent.setTextColor(androidxDatabindingViewDataBindingSafeUnboxTvNameTextColorContinueAndroidColorBlackTvNameTextColorAndroidColorWhite);
            this.tvGroupName.setTextColor(androidxDatabindingViewDataBindingSafeUnboxTvNameTextColorContinueAndroidColorBlackTvNameTextColorAndroidColorWhite);
            this.tvTile.setTextColor(androidxDatabindingViewDataBindingSafeUnboxTvNameTextColorContinueAndroidColorBlackTvNameTextColorAndroidColorWhite);
            this.tvTime.setTextColor(tvTimeTextColorAndroidColorWhite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
