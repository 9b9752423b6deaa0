/*
 * Concrete binding for the customer-service waiting item: it finds the root and its eight ID'd
 * views in one mapBindings pass over the inflated tree and passes them up to the abstract binding.
 * It keeps a dirty-flag word guarded by the instance lock. The binding evaluates no expressions,
 * so the constructor's invalidateAll only schedules a rebind and executeBindings merely clears the
 * flags. hasPendingBindings reports whether that clearing has happened yet.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemCustomerServiceWaitingBindingImpl extends ItemCustomerServiceWaitingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array that mapBindings fills, with slot 0 left for
        // the root. The numbers must match the indices the private constructor reads: btnAccess
        // goes to slot 7 and is read back from bindings[7].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.ivAvatar, 1);
        sViewsWithIds.put(com.android.steadywork.R.id.tvName, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.llWaitTime, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.tvWaitTime, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.tvUid, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.tvPreview, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.btnAccess, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.viewDivider, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemCustomerServiceWaitingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight IDs mapped above at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemCustomerServiceWaitingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared once the views are mapped, and setRootTag then links the
        // root view back to this binding.
        this.rootLayout.setTag(null);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so a fresh binding reports pending work; invalidateAll narrows
     * this to bit 0 and executeBindings resets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
