/*
 * Locates the five views of the ignore-invitation dialog and colors its texts and dividers from
 * the ThemeManager. No id table is used, so mapBindings fills all five slots from the view tree
 * alone. The constructor then calls invalidateAll, which sets bit 0 and schedules a rebind.
 * executeBindings clears the flags under the lock and applies element and line colors when that
 * bit was set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class DialogIgnoreEnterpriseInvitationBindingImpl extends DialogIgnoreEnterpriseInvitationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null id table means no view is located by id; every slot comes from mapBindings
        // walking the tree.
        sViewsWithIds = null;
    }

    public DialogIgnoreEnterpriseInvitationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root at index 0 and the four child views at indexes 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogIgnoreEnterpriseInvitationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, and it is also stored as clDialogIgnoreEnterpriseInvitationRoot.
        // Other slots are out of order: tvCancel is slot 3, and tvNotMyEnterprise is slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            );
        // Every view in the binding has its tag reset to null, the root included.
        this.clDialogIgnoreEnterpriseInvitationRoot.setTag(null);
        this.tvCancel.setTag(null);
        this.tvNotMyEnterprise.setTag(null);
        this.viewDivider.setTag(null);
        this.viewDivider1.setTag(null);
        setRootTag(root);
        // Must follow the field assignments, because the scheduled rebind writes to both text
        // views and both dividers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses, so setting it forces a full recolor.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction or invalidateAll until executeBindings zeroes the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables; the call changes nothing and returns true for any id.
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
        // Swapping the flags out under the lock keeps an invalidateAll that arrives during
        // coloring from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int lineColor = 0;
        int elementsColor = 0;

        // For dirtyFlags 0x1, both colors are fetched and then applied. For 0, neither block runs,
        // so the zero defaults are never written to a view.
        if ((dirtyFlags & 0x1L) != 0) {
                // colors come from the current theme
                elementsColor = ThemeManager.getInstance().getCurrentTheme().getElementsColor();
                lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvCancel.setTextColor(elementsColor);
            this.tvNotMyEnterprise.setTextColor(elementsColor);
            // Each divider background becomes a color drawable of the theme line color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewDivider, androidx.databinding.adapters.Converters.convertColorToDrawable(lineColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewDivider1, androidx.databinding.adapters.Converters.convertColorToDrawable(lineColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
