/*
 * Backs the resolution dialog binding. mapBindings fills a four-slot array: slot 0 is the root
 * LinearLayout, tvCancel and tvConfirm sit at slots 1 and 2, and recycler at slot 3 comes from the
 * ID table. On each pending rebind, executeBindings reads the confirm and cancel text colors from
 * ThemeManager's current theme and applies them to the two text views. After construction only
 * invalidateAll sets the dirty bit, because onFieldChange reports no observed changes, so a theme
 * switch shows only after another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogMeetingResolutionBindingImpl extends DialogMeetingResolutionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only recycler is found by ID; the two text views have no entry here and are found by
        // their binding tags, which is why the constructor clears their tags as well.
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogMeetingResolutionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogMeetingResolutionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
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
            // Copies and clears the flags under the lock, so a rebind requested while colors are
            // being applied sets a fresh bit and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int confirmTextColor = 0;
        int cancelTextColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                    // button text colors come from the current theme
                    confirmTextColor = ThemeManager.getInstance().getCurrentTheme().getConfirmTextColor();
                    cancelTextColor = ThemeManager.getInstance().getCurrentTheme().getCancelTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvCancel.setTextColor(cancelTextColor);
            this.tvConfirm.setTextColor(confirmTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
