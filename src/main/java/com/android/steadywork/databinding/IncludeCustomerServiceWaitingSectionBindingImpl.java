/*
 * Concrete binding for the waiting section; the layout has no variables or expressions, so binding
 * only clears the dirty state. The public constructor uses mapBindings to gather five views into
 * an array, with the root at index 0 and the four id'd children at the indices listed in
 * sViewsWithIds. It then passes them to the base constructor in that constructor's parameter
 * order. mDirtyFlags, guarded by this, records whether a rebind is pending.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public class IncludeCustomerServiceWaitingSectionBindingImpl extends IncludeCustomerServiceWaitingSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public IncludeCustomerServiceWaitingSectionBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 covers the root plus the four ids mapped in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private IncludeCustomerServiceWaitingSectionBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The casts must match the static map: 4 is ivBannerRefresh, 3 tvWaitingTitle, 1
        // waitingBanner, 2 waitingDot, and 0 the root FrameLayout.
        super(bindingComponent, root, 0
                , (FastImageView) bindings[4]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[1]
                , (View) bindings[2]
                , (FrameLayout) bindings[0]
                );
        // Clears the root's plain tag; setRootTag then stores this binding on the root for later
        // framework lookups.
        this.waitingSection.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used; any nonzero value means a rebind is pending.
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
        // Accepts any id and value, stores nothing, and reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so a rebind only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Maps ids of children that have no binding expressions to their slots in the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.waitingBanner, 1);
        sViewsWithIds.put(R.id.waitingDot, 2);
        sViewsWithIds.put(R.id.tvWaitingTitle, 3);
        sViewsWithIds.put(R.id.ivBannerRefresh, 4);
    }
}
