/*
 * Themes the app-management row. Its only view, the root UniversalIconTextItemView, is taken from
 * a one-slot array and recoloured from the current theme. On a pass with the dirty bit set,
 * executeBindings reads the theme's text, background and fill colours and hands them to three
 * static binding adapter methods. Without the bit, a pass changes nothing.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class AdapterAppManageBindingImpl extends AdapterAppManageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids need mapping, because the only bound view is the root in slot 0.
        sViewsWithIds = null;
    }

    public AdapterAppManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AdapterAppManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[0]
            );
        this.itemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Taking and zeroing the flags together under the lock lets an invalidateAll that lands
        // mid-pass schedule a fresh pass rather than be dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorColorBottomLine = 0;
        int androidColorColorText = 0;
        int androidColorColorFill = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            androidColorColorText =  ThemeManager.getInstance().getCurrentTheme().getTextColor();
            // The bottom line takes the theme's background colour, not a colour of its own.
            androidColorColorBottomLine =  ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
            androidColorColorFill =  ThemeManager.getInstance().getCurrentTheme().getFillColor();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Fill is applied first, then text, then bottom line. The colours are read only on a
            // flagged pass, so a theme switch takes effect only after invalidateAll.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.itemView, androidColorColorFill);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemView, androidColorColorText);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiBottomLineColor(this.itemView, androidColorColorBottomLine);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
