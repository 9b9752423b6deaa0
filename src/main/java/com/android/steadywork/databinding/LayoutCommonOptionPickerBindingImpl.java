/*
 * Binds the picker layout and colors its cancel, confirm and title labels from the current theme.
 * The public constructor has mapBindings fill five slots, and the private constructor casts them
 * into fields. executeBindings takes and clears mDirtyFlags under this object's lock. When bit 0x1
 * is set, it reads three colors from ThemeManager and sets them on the labels. The colors are read
 * only during a pass, so a theme change reaches these labels only after invalidateAll and a
 * rebind.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class LayoutCommonOptionPickerBindingImpl extends LayoutCommonOptionPickerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only wheelView is found by view id, in slot 4. Slots 1 to 3 hold the three labels, which
        // mapBindings locates by their binding tags, and slot 0 holds the root.
        sViewsWithIds.put(com.android.steadywork.R.id.wheelView, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutCommonOptionPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutCommonOptionPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the labels as tvCancel, tvConfirm, tvTitle, which reads slots
        // 1, 3 and 2, and takes the wheel from slot 4.
        super(bindingComponent, root, 0
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[1]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[3]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[2]
            , (com.contrarywind.view.WheelView) bindings[4]
            );
        // The root LinearLayout is kept here because the base class has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags of the root and the three labels that mapBindings used to find them,
        // before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so the first pass applies the theme colors.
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
            // This stays true from construction or invalidateAll until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every variableId without storing anything.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so field changes never request a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags inside one lock means an invalidateAll that arrives
        // during the pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeConfirmTextColor = 0;
        int themeCancelTextColor = 0;
        int themeTitleTextColor = 0;

        // For example, after invalidateAll the copy is 0x1, so 0x1 & 0x1 is nonzero and all three
        // colors are read. On a second pass with no invalidation, the copy is 0 and nothing runs.
        if ((dirtyFlags & 0x1L) != 0) {
                    themeConfirmTextColor = ThemeManager.getInstance().getCurrentTheme().getConfirmTextColor();
                    themeCancelTextColor = ThemeManager.getInstance().getCurrentTheme().getCancelTextColor();
                    themeTitleTextColor = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
        }
        // The same test guards the writes, so when the bit is clear the zero defaults above are
        // never set as colors.
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvCancel.setTextColor(themeCancelTextColor);
            this.tvConfirm.setTextColor(themeConfirmTextColor);
            this.tvTitle.setTextColor(themeTitleTextColor);
        }
    }
    /**
     * Starts with all bits set, and any value with bit 0x1 set causes the colors to be applied.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
