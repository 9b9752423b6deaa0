/*
 * Colors the header layout's single TextView, which is also its root, with the current theme's
 * header text color. The constructor maps the view, clears its binding tag and calls
 * invalidateAll, which marks the one dirty bit and schedules a rebind. executeBindings then reads
 * and clears the flags under the lock and sets the color. Nothing is observed, so the color is
 * re-read only when invalidateAll runs again.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class ItemWorkSpaceHeaderBindingImpl extends ItemWorkSpaceHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemWorkSpaceHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for one slot, since the root TextView is the only bound view and the
        // layout has no includes or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemWorkSpaceHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests only bit 0x1, so setting that bit alone is enough for the
                // next pass to repaint.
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
        // Accepts any variable id, stores nothing and reports the variable as set.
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
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock means an invalidateAll that arrives during the
            // update marks a fresh pass instead of being lost.
            mDirtyFlags = 0;
        }
        int androidColorWhite = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                androidColorWhite = ThemeManager.getInstance().getCurrentTheme().getHeaderTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.mboundView0.setTextColor(androidColorWhite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
