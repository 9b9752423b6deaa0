/*
 * Applies theme colors to the adapter_company_tag row: the icon gets the theme icon tint and the
 * divider the theme line color. The name text keeps the color the layout defines. One dirty bit,
 * set by invalidateAll and cleared by executeBindings under the object's lock, decides whether the
 * colors are read again.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class AdapterCompanyTagBindingImpl extends AdapterCompanyTagBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only tv_name is located by id, in slot 3; the root, the icon and the divider are found
        // by tag in slots 0, 1 and 2, which is why only those three have their tags cleared.
        sViewsWithIds.put(com.android.steadywork.R.id.tv_name, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AdapterCompanyTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterCompanyTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 holds the name and slot 2 the divider, so these two arguments are passed in the
        // reverse of their slot order.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.ivIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewLine.setTag(null);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewIvIconTintColor = 0;
        int viewViewLineViewBackground = 0;

        // The current theme is read from ThemeManager each time the bit is set, so the views take
        // whichever theme is current at rebind time, not at construction.
        if ((dirtyFlags & 0x1L) != 0) {

                    // read view ivIcon.tintColor
                    viewIvIconTintColor = ThemeManager.getInstance().getCurrentTheme().getIconColor();
                    // read view viewLine.viewBackground
                    viewViewLineViewBackground = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.ivIcon.setTintColor(viewIvIconTintColor);
            // convertColorToDrawable wraps the line color in a ColorDrawable for the divider's
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine, androidx.databinding.adapters.Converters.convertColorToDrawable(viewViewLineViewBackground));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
