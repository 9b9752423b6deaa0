/*
 * Binds the custom remind picker's layout to nine view slots and themes its header from
 * ThemeManager. Confirm gets the highlight color, cancel and the title get the text color, and the
 * header divider gets the divider color as its background. The constructor maps the views, clears
 * their binding tags and calls invalidateAll, which sets dirty bit 0 and requests a rebind.
 * executeBindings copies and clears the bit under the lock before reading and applying the colors.
 * The two wheels are only passed to the parent fields and are never colored here.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class DialogCustomRemindPickerBindingImpl extends DialogCustomRemindPickerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 8 come from resource ids, after the tagged views in slots 0 to 4, which gives
        // mapBindings a size of 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.cl_header, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_wheels, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.wheel_value, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.wheel_unit, 8);
    }

    public DialogCustomRemindPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogCustomRemindPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example, wheelUnit
        // receives slot 8 and wheelValue receives slot 7, even though wheel_value was given the
        // lower slot.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (com.contrarywind.view.WheelView) bindings[8]
            , (com.contrarywind.view.WheelView) bindings[7]
            );
        // Clears the binding tags used to find these views.
        this.llRoot.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvTitle.setTag(null);
        this.vHeaderDivider.setTag(null);
        setRootTag(root);
        // Schedules the first pass that applies the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag executeBindings checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since the colors come from ThemeManager
        // rather than from variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int highlightColor = 0;
        int textColor = 0;
        int lineColor = 0;
        // Copies and clears the flags atomically, so an invalidateAll that arrives mid-pass sets a
        // new bit that a later pass will handle.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // Colors are read from the theme current at this moment. A later theme change
                // shows only after another invalidateAll.
                highlightColor = ThemeManager.getInstance().getCurrentTheme().getHighlightColor();
                textColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                lineColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.tvCancel.setTextColor(textColor);
            this.tvConfirm.setTextColor(highlightColor);
            this.tvTitle.setTextColor(textColor);
            // vHeaderDivider is a plain View, so lineColor becomes a ColorDrawable background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vHeaderDivider, androidx.databinding.adapters.Converters.convertColorToDrawable(lineColor));
        }
    }
    // dirty flag; bit 0 rebinds the theme colors
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
