/*
 * Binds the company style edit dialog's layout to fifteen view slots and colors five of its text
 * views from the current ThemeManager theme. The constructor finds every view in one pass, passes
 * them to the parent binding's fields, clears their binding tags and calls invalidateAll.
 * invalidateAll sets dirty bit 0 and requests a rebind. executeBindings then takes and clears that
 * bit under the lock and applies the colors. No variables or observed fields feed the binding, so
 * the colors change only when invalidateAll runs again.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class DialogCompanyStyleEditBindingImpl extends DialogCompanyStyleEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot index for each view found by its resource id. These fill slots 6 to 14, after the
        // six tagged views in slots 0 to 5, which is why mapBindings is given a size of 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.clTop, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.cl1, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tvCompanyRemark, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.colorDotView, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.cl2, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.rvColor, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.cl3, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.etCompanyRemark, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.ivEdit, 14);
    }

    public DialogCompanyStyleEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type at that slot, or building the dialog throws
     * ClassCastException. The arguments follow the parent constructor's order, not slot order, and
     * the zero means no observed fields.
     */
    private DialogCompanyStyleEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.android.steadywork.app.widget.ColoredDotView) bindings[9]
            , (android.widget.EditText) bindings[13]
            , (com.yz.fastimage.FastImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.clAddCalendarDialogRoot.setTag(null);
        this.tvCancel.setTag(null);
        this.tvCompanyName.setTag(null);
        this.tvCompanyRemarkTitle.setTag(null);
        this.tvSave.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Starts the first color pass. Without it, the text keeps the layout's own colors until
        // someone invalidates the binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with bit 0 alone, the only bit
                // executeBindings checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flags.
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
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. An invalidateAll that arrives while the
        // views are being colored sets a fresh bit, so another pass still follows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int highlightColor = 0;
        int textColor = 0;
        if ((dirtyFlags & 0x1L) != 0) {

                // Both colors are read at bind time, so a theme switched later shows only after
                // another invalidateAll.
                highlightColor = ThemeManager.getInstance().getCurrentTheme().getHighlightColor();
                textColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.tvCancel.setTextColor(textColor);
            this.tvCompanyName.setTextColor(textColor);
            this.tvCompanyRemarkTitle.setTextColor(textColor);
            // Save gets the highlight color, while Cancel, the company name, the remark title and
            // the title get the plain text color.
            this.tvSave.setTextColor(highlightColor);
            this.tvTitle.setTextColor(textColor);
        }
    }
    // dirty flag; bit 0 rebinds the theme colors
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
