/*
 * Applies the current theme's colours to a permissions dialog made of a title, content text, two
 * buttons and two divider lines. The public constructor maps the inflated view tree into a
 * seven-slot array, and the private one hands those views to the parent class and calls
 * invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings then takes
 * and clears that bit under the instance lock and, if it was set, reads the theme colours and
 * pushes them onto the views. No variables or observable fields feed the colours, so views are
 * recoloured only after invalidateAll.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.theme.ThemeManager;

public class DialogSystemPermissionsBindingImpl extends DialogSystemPermissionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id table, so mapBindings finds each of the seven
        // views by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DialogSystemPermissionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogSystemPermissionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to parent fields by position: slot 4 is btnCancel, 6 btnConfirm, 2 tvContent,
        // 1 tvTitle, and 3 and 5 the two divider lines, while slot 0 is the root layout.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[3]
            , (View) bindings[5]
            );
        // Clears the tag that mapBindings matched on each view.
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        this.viewLine2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag executeBindings reads, so this one bit stands for every
                // themed view.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under one lock means an invalidateAll that races with
            // this call is kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int confirmTextColor = 0;
        int textColor = 0;
        int dividerColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // Cancel uses the plain text colour like the title and content, and only confirm gets
            // the accent text colour.
            confirmTextColor = ThemeManager.getInstance().getCurrentTheme().getAccentTextColor();
            textColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
            dividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(textColor);
            this.btnConfirm.setTextColor(confirmTextColor);
            this.tvContent.setTextColor(textColor);
            this.tvTitle.setTextColor(textColor);
            ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(this.viewLine2, Converters.convertColorToDrawable(dividerColor));
        }
    }
    // dirty flag

    private long mDirtyFlags = 0xffffffffffffffffL;
}
