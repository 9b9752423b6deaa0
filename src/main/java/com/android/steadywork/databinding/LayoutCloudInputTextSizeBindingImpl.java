/*
 * Binds a layout whose ConstraintLayout root holds three size TextViews, two divider Views, four
 * color RelativeLayouts, a bold TextView and a confirm FastImageView, all found by view id. With
 * no binding expressions, each later call only sets, tests or clears mDirtyFlags under this
 * object's lock. The public constructor builds a twelve-slot array with mapBindings, and the
 * private constructor casts each slot into the base-class field in the base constructor's
 * parameter order.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutCloudInputTextSizeBindingImpl extends LayoutCloudInputTextSizeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and the eleven ids take slots 1 to 11. With tvSmall at 1 and
        // imgConfirm at 11, mapBindings needs 11 + 1 = 12 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tvSmall, 1);
        sViewsWithIds.put(com.android.steadywork.R.id.tvMedium, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.tvLarge, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.tvLine, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.tvColor1, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.tvColor2, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.tvColor3, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tvColor4, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tvLine2, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.tvBold, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.imgConfirm, 11);
    }

    public LayoutCloudInputTextSizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutCloudInputTextSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot order. For
        // example, imgConfirm comes first but reads slot 11, and tvSmall comes last but reads slot
        // 1.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root's tag is cleared before setRootTag links the root to this binding.
        this.textSize.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with 0x1, which is enough because only nonzero is
                // checked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts every variableId, returns true and keeps nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this always reports that no rebind is needed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to apply, so a pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll then replaces that with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
