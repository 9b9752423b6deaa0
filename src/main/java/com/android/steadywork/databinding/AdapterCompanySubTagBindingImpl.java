/*
 * Colors the adapter_company_sub_tag row from the current app theme: the icon is tinted with the
 * theme icon color, the name uses the theme text color, and the divider takes the theme line color
 * as its background. Colors are read only when executeBindings sees the single dirty bit, which
 * invalidateAll sets. A theme switch therefore shows up only after invalidateAll runs again or a
 * new binding is made.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class AdapterCompanySubTagBindingImpl extends AdapterCompanySubTagBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id map, mapBindings finds all four views by their binding tags, which is why
        // each one has its tag cleared in the constructor.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AdapterCompanySubTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterCompanySubTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.ivIcon.setTag(null);
        // The root ConstraintLayout is kept privately, because the parent class exposes only the
        // three child views.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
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
        // Copies and clears the flags under the lock, so a request that arrives while the views
        // are being updated sets the bit again and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewIvIconTintColor = 0;
        int viewTvNameTextColor = 0;
        int viewViewLineViewBackground = 0;

        // Example: after the constructor the flags are 0x1, so 0x1 & 0x1 is nonzero and all three
        // colors are fetched. A second call with no new invalidation sees 0 and leaves the views
        // as they are.
        if ((dirtyFlags & 0x1L) != 0) {

                    // read view ivIcon.tintColor
                    viewIvIconTintColor = ThemeManager.getInstance().getCurrentTheme().getIconColor();
                    // read view tvName.textColor
                    viewTvNameTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                    // read view viewLine.viewBackground
                    viewViewLineViewBackground = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.ivIcon.setTintColor(viewIvIconTintColor);
            this.tvName.setTextColor(viewTvNameTextColor);
            // The color int is wrapped in a ColorDrawable before being set as the divider's
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine, androidx.databinding.adapters.Converters.convertColorToDrawable(viewViewLineViewBackground));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
