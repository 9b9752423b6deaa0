/*
 * Concrete binding for dialog_send_again that locates its six views, passes them to the abstract
 * parent and applies text and divider colours from ThemeManager's current theme. The constructor
 * maps the tree, clears each view's tag, stores itself on the root and calls invalidateAll, which
 * sets bit 0x1 and schedules executeBindings. That pass reads three theme colours and writes them
 * to the views, so a theme change reaches them only after invalidateAll is called again.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class DialogSendAgainBindingImpl extends DialogSendAgainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings places each view by the index carried in its tag, which is
        // why the constructor clears every view's tag afterward.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public DialogSendAgainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the root plus six tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogSendAgainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: btnCancel comes from slot 5, btnConfirm
        // from 6 and tvTitle from 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
        // Takes the flags and resets them inside the lock, so an invalidateAll arriving during
        // this pass sets the bit again and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorPrimaryTextTransparent70 = 0;
        int colorPrimaryLine = 0;
        int colorPrimaryText = 0;
        // colors come from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
                colorPrimaryTextTransparent70 = ThemeManager.getInstance().getCurrentTheme().getColorPrimaryTextTransparent70();
                colorPrimaryText = ThemeManager.getInstance().getCurrentTheme().getColorPrimaryText();
                colorPrimaryLine = ThemeManager.getInstance().getCurrentTheme().getColorPrimaryLine();
        }
        // Both the starting all-ones value and the 0x1 written by invalidateAll contain this bit,
        // so the first pass applies the colours.
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(colorPrimaryText);
            // The confirm label uses getColorPrimaryTextTransparent70, while the other three
            // labels use getColorPrimaryText.
            this.btnConfirm.setTextColor(colorPrimaryTextTransparent70);
            this.tvContent.setTextColor(colorPrimaryText);
            this.tvTitle.setTextColor(colorPrimaryText);
            // Both dividers get the line colour wrapped as a drawable by
            // Converters.convertColorToDrawable and set as their background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine, androidx.databinding.adapters.Converters.convertColorToDrawable(colorPrimaryLine));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine2, androidx.databinding.adapters.Converters.convertColorToDrawable(colorPrimaryLine));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
