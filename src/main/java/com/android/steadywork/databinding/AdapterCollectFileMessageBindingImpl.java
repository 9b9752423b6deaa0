/*
 * Binds the file-message list row and paints its text with the current theme's colours. The
 * constructor finds the row's views and hands them to the base class. It then calls invalidateAll,
 * which sets the dirty bit and asks for a rebind. On that pass executeBindings reads the primary
 * and secondary colours from ThemeManager and applies them to four text views. Nothing observable
 * feeds this binding, so the colours are read again only after another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterCollectFileMessageBindingImpl extends AdapterCollectFileMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views found by id take array slots 5 to 8. Slots 0 to 4 hold the root and the four text
        // views that mapBindings locates by their binding tags.
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.title_divider, 6);
        sViewsWithIds.put(R.id.ivFileIcon, 7);
        sViewsWithIds.put(R.id.expireTime, 8);
    }

    public AdapterCollectFileMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots, indices 0 to 8, one for each tagged or id-mapped view in the row.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterCollectFileMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot mapBindings filled for that view; for example bindings[8] is
        // the view with id expireTime. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views, once the lookup is done.
        this.llItem.setTag(null);
        this.tvContent.setTag(null);
        this.tvFileSize.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Leaves a pass pending, so the theme colours are applied without any caller asking.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests only the 0x1 bit, so setting that bit alone repaints every
                // coloured view.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from an invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no outside change triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step. An invalidateAll that lands during
        // this pass sets the bit again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorPrimaryColor = 0;
        int androidColorSecondaryColor = 0;

        // text colours come from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
                androidColorSecondaryColor = (ThemeManager.getInstance().getCurrentTheme()).getSecondaryColor();
                colorPrimaryColor = (ThemeManager.getInstance().getCurrentTheme()).getPrimaryColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // With primary colour P and secondary S, the content, size and group name get P and
            // the time gets S.
            this.tvContent.setTextColor(colorPrimaryColor);
            this.tvFileSize.setTextColor(colorPrimaryColor);
            this.tvGroupName.setTextColor(colorPrimaryColor);
            this.tvTime.setTextColor(androidColorSecondaryColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
