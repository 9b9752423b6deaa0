/*
 * Binds the create-or-join-enterprise dialog's layout to nine view slots and colors it from the
 * current ThemeManager theme. The cancel button uses the secondary text color, three labels use
 * the main text color, and the divider view gets the divider color as its background. The
 * constructor maps the views, clears their binding tags and calls invalidateAll to set dirty bit
 * 0. executeBindings copies and clears that bit under the lock, reads the three colors, and
 * applies them. Nothing else sets the bit, so a later theme change needs another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class DialogCreateOrJoinEnterpriseBindingImpl extends DialogCreateOrJoinEnterpriseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 8 come from resource ids, after the six tagged views in slots 0 to 5, giving
        // the size of 9 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.iv_create_or_join_close, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_join_enterprise, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_join_enterprise_unread, 8);
    }

    public DialogCreateOrJoinEnterpriseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogCreateOrJoinEnterpriseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order. For example, slot 5 becomes
        // btnCancel and slot 3 becomes viewDivider. A type that does not match the layout throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[8]
            , (android.view.View) bindings[3]
            );
        // Clears the binding tags mapBindings relied on.
        this.btnCancel.setTag(null);
        this.clDialogCreateOrJoinEnterpriseRoot.setTag(null);
        this.tvCreateEnterprise.setTag(null);
        this.tvCreateOrJoinTitle.setTag(null);
        this.tvJoinEnterprise.setTag(null);
        this.viewDivider.setTag(null);
        setRootTag(root);
        // Queues the first color pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever read.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since the binding's colors come from
        // ThemeManager.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int cancelColor = 0;
        int textColor = 0;
        int lineColor = 0;
        // Copies and clears the flags in one locked step, so an invalidation during this pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // Colors are read only when bit 0 is set. Otherwise all three stay 0 and the apply
                // block below is skipped as well.
                cancelColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
                textColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                lineColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.btnCancel.setTextColor(cancelColor);
            this.tvCreateEnterprise.setTextColor(textColor);
            this.tvCreateOrJoinTitle.setTextColor(textColor);
            this.tvJoinEnterprise.setTextColor(textColor);
            // The divider is a plain View, so lineColor is wrapped as a ColorDrawable and set as
            // its background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewDivider, androidx.databinding.adapters.Converters.convertColorToDrawable(lineColor));
        }
    }
    // dirty flag; bit 0 rebinds the theme colors
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
