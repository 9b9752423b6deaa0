/*
 * Locates the views of the group id and name dialog and tints them with colors from the
 * ThemeManager. The constructor fills an eight-slot array from the view tree and hands the slots
 * to the parent. It then calls invalidateAll, which sets bit 0 and schedules a rebind.
 * executeBindings later consumes that bit and applies button, element and divider colors.
 * mDirtyFlags is the only shared state, and it is read and written under the instance lock.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class DialogGroupIdNameBindingImpl extends DialogGroupIdNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // tv_title maps to slot 6 and iv_clean to slot 7 of the array that mapBindings fills;
        // these are the two views whose tags the constructor leaves alone.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tv_title, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_clean, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogGroupIdNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of eight is the highest slot index, 7, plus one; a smaller array would make
        // the slot reads below throw an index exception.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogGroupIdNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which matches onFieldChange
        // returning false. Slot order is not parameter order: btnCancel comes from slot 4, while
        // etRemark comes from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Resets the tags of the tagged views to null; tvTitle and ivClean are not reset.
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.etRemark.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewLine.setTag(null);
        this.viewLine2.setTag(null);
        setRootTag(root);
        // Must run after every view field is assigned, because the rebind it schedules writes to
        // btnCancel, etRemark and both divider views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole flag word with bit 0, the only bit executeBindings tests, so
                // every invalidation causes a full recolor.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings zeroes the flag
            // word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; nothing is stored, and true is returned for every id.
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
        // Copying and zeroing the flags under the lock means that an invalidateAll arriving during
        // the color work sets bit 0 again and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int lineColor = 0;
        int buttonTextColor = 0;
        int elementsColor = 0;

        // After invalidateAll, dirtyFlags is 0x1, and 0x1 & 0x1 is nonzero, so all three colors
        // are read. With dirtyFlags at 0, nothing is read or applied. The zero defaults never
        // reach a view, because both blocks test the same bit.
        if ((dirtyFlags & 0x1L) != 0) {
                // colors come from the current theme
                buttonTextColor = ThemeManager.getInstance().getCurrentTheme().getButtonTextColor();
                elementsColor = ThemeManager.getInstance().getCurrentTheme().getElementsColor();
                lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(elementsColor);
            this.btnConfirm.setTextColor(buttonTextColor);
            this.etRemark.setTextColor(elementsColor);
            // The line color is wrapped in a color drawable and set as the divider background, so
            // each divider shows as a solid strip of that color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine, androidx.databinding.adapters.Converters.convertColorToDrawable(lineColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine2, androidx.databinding.adapters.Converters.convertColorToDrawable(lineColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
