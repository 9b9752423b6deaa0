/*
 * Binds the image-message list row: the constructor finds the views once, and a single dirty bit
 * drives the rebind that colours the group name and the time. The constructor sets that bit
 * through invalidateAll, hasPendingBindings reports it, and executeBindings reads and clears it.
 * On each pass the colours come fresh from the current ThemeManager theme. With no observed
 * fields, a theme change reaches these views only through another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterCollectImageMessageBindingImpl extends AdapterCollectImageMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id fill slots 3 to 6. Slots 0 to 2 hold the root and the two text views
        // found by their binding tags.
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.title_divider, 4);
        sViewsWithIds.put(R.id.ivImage, 5);
        sViewsWithIds.put(R.id.expireTime, 6);
    }

    public AdapterCollectImageMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots, indices 0 to 6, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterCollectImageMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, bindings[5] becomes ivImage, and bindings[0], the root, becomes llItem.
        super(bindingComponent, root, 0
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the lookup tags now that the views have been found.
        this.llItem.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the starting all-ones value; only the 0x1 bit is ever tested
                // afterwards.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so returning false never schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing it under the same lock keeps a concurrent
            // invalidateAll for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorPrimaryColor = 0;
        int androidColorSecondaryColor = 0;

        // text colours come from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
                // Both colours come from the theme that is current at the moment of this pass.
                androidColorSecondaryColor = (ThemeManager.getInstance().getCurrentTheme()).getSecondaryColor();
                colorPrimaryColor = (ThemeManager.getInstance().getCurrentTheme()).getPrimaryColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The group name takes the primary colour and the time takes the secondary colour.
            this.tvGroupName.setTextColor(colorPrimaryColor);
            this.tvTime.setTextColor(androidColorSecondaryColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
