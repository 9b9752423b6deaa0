/*
 * Colours the notification row's UniversalIconTextItemView from the current theme. On each rebind,
 * the accent, primary and surface colours are read and passed through
 * UniversalIconTextItemViewBindingAdapter as the end check badge, text and fill colours. The row
 * has no id-mapped views, just the root and title found by binding tags, and no variables or
 * observed fields. Only invalidateAll, including the call in the constructor, schedules the
 * repaint.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class ItemPcLoginToPhoneNtfBindingImpl extends ItemPcLoginToPhoneNtfBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null means mapBindings finds views only through their binding tags: slot 0 is the root
        // layout and slot 1 the title.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * -1L marks everything dirty until the constructor's invalidateAll sets exactly bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemPcLoginToPhoneNtfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemPcLoginToPhoneNtfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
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
        // Example: after construction mDirtyFlags is 0x1, so dirtyFlags becomes 1. The field drops
        // to 0, and hasPendingBindings turns false while the adapters run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


    int androidColorAccent = 0;
    int androidColorPrimary = 0;
    int androidColorSurface = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            androidColorAccent = ThemeManager.getInstance().getCurrentTheme().getColorAccent();
            androidColorPrimary = ThemeManager.getInstance().getCurrentTheme().getColorPrimary();
            androidColorSurface = ThemeManager.getInstance().getCurrentTheme().getColorSurface();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // The badge takes the accent colour, the fill the surface colour and the text the
            // primary colour. Each adapter call sets one attribute of title from the same theme
            // pass.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiEndCheckBadgeColor(this.title, androidColorAccent);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.title, androidColorSurface);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.title, androidColorPrimary);
        }
    }
}
