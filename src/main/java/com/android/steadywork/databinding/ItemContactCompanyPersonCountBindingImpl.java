/*
 * Concrete person count binding that colours tvContent with the current theme's secondary text
 * colour. The constructor maps one slot, which is the root TextView, clears its tag and calls
 * invalidateAll. invalidateAll sets mDirtyFlags to 1 and requests a rebind, hasPendingBindings
 * reports whether the flags are nonzero, and executeBindings takes and zeroes the flags. If bit
 * 0x1 was set, executeBindings fetches the colour and applies it. Nothing else sets the flag, so
 * the colour updates only through invalidateAll.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class ItemContactCompanyPersonCountBindingImpl extends ItemContactCompanyPersonCountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {

        // The root TextView is the only view the binding maps; no includes and no id-only views.
        sIncludes = null;

        sViewsWithIds = null;

    }

    /**
     * Every bit is set initially; the constructor's invalidateAll replaces this with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemContactCompanyPersonCountBindingImpl(@Nullable DataBindingComponent bindingComponent,

                                                    @NonNull View root) {

        // One slot: bindings[0] is the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));

    }

    private ItemContactCompanyPersonCountBindingImpl(DataBindingComponent bindingComponent,

                                                     View root, Object[] bindings) {

        super(bindingComponent, root, 0, (TextView) bindings[0]);

        // Removes the binding tag mapBindings used to find the view.
        this.tvContent.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // 0x1 is the single dirty bit and stands for the theme colour.
            mDirtyFlags = 1;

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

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


        synchronized (this) {

            // Taking a snapshot and clearing it atomically means a concurrent invalidateAll is not
            // lost; it causes another pass.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        int PC = 0;

        if ((dirtyFlags & 0x1L) != 0) {

            // Read on each pass, so a theme switch shows after invalidateAll.
            PC = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        }


        if ((dirtyFlags & 0x1L) != 0) {

            this.tvContent.setTextColor(PC);
        }

    }

}
