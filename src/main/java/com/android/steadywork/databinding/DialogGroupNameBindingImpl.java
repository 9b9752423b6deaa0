/*
 * Locates the views of the group name dialog and colors its two dividers from the ThemeManager.
 * The constructor maps the tree into seven slots and passes them to the parent. It then calls
 * invalidateAll, which marks bit 0 and schedules a rebind. executeBindings clears the flags under
 * the lock and applies the line color when bit 0 was set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class DialogGroupNameBindingImpl extends DialogGroupNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Title, remark input and both buttons are taken from slots 3 to 6 by id; the dividers
        // occupy slots 1 and 2 and are the only views besides the root whose tags are reset.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tv_title, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.et_remark, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_cancel, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_confirm, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogGroupNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover index 0 for the root up to index 6 for btn_confirm.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogGroupNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched. Slots are read out of order:
        // btnCancel is slot 5 and viewLine is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewLine.setTag(null);
        this.viewLine2.setTag(null);
        // Ties this binding to the root view before the first rebind is requested.
        setRootTag(root);
        // Called last, because the rebind it schedules writes to viewLine and viewLine2, which
        // must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set here and only bit 0 is tested in executeBindings, so one
                // flag drives the whole update.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero between construction or invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout; the arguments are ignored, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never a change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock lets a concurrent invalidateAll set bit 0
        // again for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int lineColor = 0;

        // With dirtyFlags at 0x1, the theme's line color is fetched; with 0, lineColor keeps its
        // default, but the second block is skipped too, so that default is never applied.
        if ((dirtyFlags & 0x1L) != 0) {
                // line color comes from the current theme
                lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Both dividers get a color drawable of the same line color as their background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine, androidx.databinding.adapters.Converters.convertColorToDrawable(lineColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine2, androidx.databinding.adapters.Converters.convertColorToDrawable(lineColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
