/*
 * Colours the delete-friend dialog from the current theme. The public constructor resolves six
 * views through mapBindings, casts them by slot into the base-class fields, clears their binding
 * tags and marks everything dirty. invalidateAll sets bit 0 of mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears the flags under the lock and, when bit 0 was set, reads
 * the theme colours and applies them to the two buttons, the tip text and the two divider views. A
 * theme change shows only after invalidateAll runs again, since nothing else sets that bit.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.theme.ThemeManager;

public class DialogDeleteFriendBindingImpl extends DialogDeleteFriendBinding {

    /**
     * Both lookup tables are null, so mapBindings finds all six views by the binding tags the
     * layout gives them rather than by view id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DialogDeleteFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogDeleteFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order comes from the layout: slot 4 becomes btnCancel and slot 0 is the root
        // ConstraintLayout. A view of another type in a slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the binding markers that mapBindings read, so the views' tags
        // are free for other use.
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.clDialogDeleteFriendRoot.setTag(null);
        this.line1.setTag(null);
        this.line2.setTag(null);
        this.tvTips.setTag(null);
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
            // Any nonzero bit counts, including the all-ones starting value.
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
            // Flags are taken and cleared in one locked step. An invalidateAll racing with this
            // pass then sets a fresh bit that triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int deleteConfirmTextColor = 0;
        int primaryTextColor = 0;
        int dividerColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // colors of the current theme
            deleteConfirmTextColor = ThemeManager.getInstance().getCurrentTheme().getDeleteConfirmTextColor();
            primaryTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            dividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(primaryTextColor);
            this.btnConfirm.setTextColor(deleteConfirmTextColor);
            // The divider colour becomes a ColorDrawable background, so line1 and line2 show as
            // solid bars of that colour.
            ViewBindingAdapter.setBackground(this.line1, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(this.line2, Converters.convertColorToDrawable(dividerColor));
            this.tvTips.setTextColor(primaryTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
