/*
 * Binds the company invitation list item and colors its three text labels from the current theme.
 * The constructor gathers the inflated views into a seven-slot array, hands them to the parent
 * binding, and calls invalidateAll, which marks the single dirty bit and schedules a rebind.
 * executeBindings then clears the flags under the lock and, when bit 0 was set, reads the primary,
 * secondary and accent colors from ThemeManager. It applies them to the company name, invite time
 * and ignore labels.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemCompanyInvitationBindingImpl extends ItemCompanyInvitationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no bound expressions take slots 4 to 6. Slots 1 to 3 are the
        // labels whose colors are set at bind time, and slot 0 is the root.
        sViewsWithIds.put(R.id.cardRoot, 4);
        sViewsWithIds.put(R.id.ivLogo, 5);
        sViewsWithIds.put(R.id.tvConfirm, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCompanyInvitationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 7 entries, one for each slot from 0 to 6, before the
        // private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCompanyInvitationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers that were used to locate the bound views during
        // mapping.
        this.mboundView0.setTag(null);
        this.tvCompanyName.setTag(null);
        this.tvIgnore.setTag(null);
        this.tvInviteTime.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the theme colors are applied without any caller asking for
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever checked. Setting it makes the next executeBindings reread the
                // theme, so calling this after a theme change recolors the labels.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen together under the lock. A concurrent invalidateAll
            // either lands before the snapshot or leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColorAccent = 0;
        int textColorSecondary = 0;
        int textColorPrimary = 0;

        // Colors are read fresh from the current theme on each pass. With flags 0x1, the test 0x1
        // & 0x1 is nonzero, so all three colors are read; a pass that finds 0 leaves the labels
        // unchanged.
        if ((dirtyFlags & 0x1L) != 0) {

                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextColorAccent()
                textColorAccent = ThemeManager.getInstance().getCurrentTheme().getTextColorAccent();
                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextColorSecondary()
                textColorSecondary = ThemeManager.getInstance().getCurrentTheme().getTextColorSecondary();
                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextColorPrimary()
                textColorPrimary = ThemeManager.getInstance().getCurrentTheme().getTextColorPrimary();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.tvCompanyName.setTextColor(textColorPrimary);
            this.tvIgnore.setTextColor(textColorAccent);
            this.tvInviteTime.setTextColor(textColorSecondary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
