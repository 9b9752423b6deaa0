/*
 * Maps the switch-enterprise layout into its binding and applies the theme's primary text colour
 * to the enterprise item through a binding adapter. A single dirty bit controls this. The
 * constructor and invalidateAll set it and request a rebind, and executeBindings clears it and
 * pushes the colour. The root is kept in a private field since the base class does not expose it.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter;

import app.theme.ThemeManager;

public class ItemSwitchEnterpriseBindingImpl extends ItemSwitchEnterpriseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is located by id here, so both slots are filled from the layout's binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemSwitchEnterpriseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the root ConstraintLayout and slot 1 is the enterprise item.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSwitchEnterpriseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (UniversalIconTextItemView) bindings[1]
            );
        // Both tagged views have their marker tags cleared once they are mapped.
        this.itemEnterprise.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the colour is set before the item is used.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and it means the text colour needs applying.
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
        // Swapping the flags under the lock keeps a concurrent invalidateAll from being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorR = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                androidColorR = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The colour is applied through the adapter's bindUitiTextColor, so each pass replaces
            // any earlier colour with the current theme's primary text colour.
            UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemEnterprise, androidColorR);
        }
    }
    // all bits set: everything needs binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
