/*
 * Concrete binding for the alignment layout. A static table gives each id'd child a slot,
 * mapBindings fills a four-slot array from the view tree with the root at slot 0, and the private
 * constructor passes the slots to the base class in field order. Binding state is a dirty-flag
 * word: invalidateAll sets it and requests a rebind, executeBindings clears it, and no view is
 * updated.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public class LayoutCloudInputAlignmentBindingImpl extends LayoutCloudInputAlignmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 plus the root at slot 0 make the size 4 passed to mapBindings.
        sViewsWithIds.put(R.id.btnParagraph, 1);
        sViewsWithIds.put(R.id.btnCenter, 2);
        sViewsWithIds.put(R.id.imgConfirm, 3);
    }

    public LayoutCloudInputAlignmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutCloudInputAlignmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. btnCenter is slot 2 and
        // btnParagraph is slot 1, so the two RelativeLayouts reach the right fields only in this
        // arrangement.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[1]
            , (FastImageView) bindings[3]
            );
        // Clears the root's tag, then setRootTag records this binding on the root so a later bind
        // on that view finds the same object.
        this.alignment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag set here, and it keeps hasPendingBindings true until
                // executeBindings clears it.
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
        // No observable field is registered, so a change callback never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flags are reset, because no expression here writes to a view.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, so a pending binding is reported before invalidateAll narrows the
     * value.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
