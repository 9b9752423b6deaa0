/*
 * Concrete binding for the enterprise switch dialog that applies one theme text color to the title
 * and to the cancel and manager buttons. Views are collected into six slots, some by binding tag
 * and two by ID. invalidateAll sets one dirty bit, and executeBindings reads the color once and
 * applies it.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogSwitchEnterpriseBindingImpl extends DialogSwitchEnterpriseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the list and the apply button are found by ID, in slots 4 and 5. The title and the
        // two other buttons are found by tag, in slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_switch_enterprise, 4);
        sViewsWithIds.put(R.id.btn_switch_enterprise_apply, 5);
    }

    public DialogSwitchEnterpriseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, for the root plus five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogSwitchEnterpriseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // clDialogSwitchRoot takes slot 0, so it is the root view itself.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Only the views found by tag have a tag to clear. The list and the apply button are left
        // as they are.
        this.cancelBtn.setTag(null);
        this.clDialogSwitchRoot.setTag(null);
        this.managerBtn.setTag(null);
        this.tvSwitchEnterpriseTitle.setTag(null);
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
        // Copying and clearing the flags under the lock lets an invalidate made during this pass
        // trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int primaryTextColor = 0;

        // Text color comes from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
            primaryTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }
        // The same color goes to three views. The apply button and the list are never recolored
        // here.
        if ((dirtyFlags & 0x1L) != 0) {
            this.cancelBtn.setTextColor(primaryTextColor);
            this.managerBtn.setTextColor(primaryTextColor);
            this.tvSwitchEnterpriseTitle.setTextColor(primaryTextColor);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
