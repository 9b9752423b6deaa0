/*
 * Connects an inflated header to its view fields and colors the title from the current theme. The
 * constructor maps five slots, casts them to the parent's fields and schedules a bind.
 * executeBindings clears the dirty flags under the lock and, if bit 0 was set, reads the secondary
 * text color from ThemeManager and applies it to the title.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemContactCompanyHeaderBindingImpl extends ItemContactCompanyHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The display mode row and its two options take slots 2 to 4. The title, the only view
        // with a bound color, is slot 1, and the root is slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_display_mode, 2);
        sViewsWithIds.put(R.id.tv_by_department, 3);
        sViewsWithIds.put(R.id.tv_by_name, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemContactCompanyHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemContactCompanyHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing these tags removes the markers that located the root and the title during
        // mapping.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so setting it requests a full reread of the theme color.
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
        // The copy and the reset happen together under the lock, so a request is never lost
        // between them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColorSecondary = 0;

        // After invalidateAll, the snapshot is 0x1, the test passes and the color is read. If
        // nothing has invalidated since the last pass, the snapshot is 0 and the title keeps its
        // color.
        if ((dirtyFlags & 0x1L) != 0) {

                // read app.theme.ThemeManager.getInstance().getCurrentTheme().getTextColorSecondary()
                textColorSecondary = ThemeManager.getInstance().getCurrentTheme().getTextColorSecondary();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.tvTitle.setTextColor(textColorSecondary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
