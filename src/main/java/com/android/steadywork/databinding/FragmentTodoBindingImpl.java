/*
 * Maps the views of the to-do layout into the base class fields and keeps a dirty-flag cycle with
 * nothing to bind. invalidateAll sets one bit and requests a rebind, hasPendingBindings reports
 * whether that bit is set, and executeBindings only clears it. No variable or observed field is
 * handled, so the views are left as the layout inflated them.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTodoBindingImpl extends FragmentTodoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six child views are found by id in slots 1 to 6; slot 0 is the root, waterView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tvSpinner, 1);
        sViewsWithIds.put(com.android.steadywork.R.id.ivDrop, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.pull_down_todo_view, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.icon_down, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.down_tips, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.rvList, 6);
    }

    public FragmentTodoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTodoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (com.android.steadywork.app.widget.calendar.PullDownTodoView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root's binding tag before setRootTag records this binding on it.
        this.waterView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit only marks the binding as pending; executeBindings never checks which
                // bit is set.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the mask ends the pending state that hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
