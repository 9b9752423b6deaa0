/*
 * Concrete binding for adapter_company_manager: it finds its five views, passes them to the parent
 * constructor, and tracks pending work with a single dirty flag. The layout binds no expressions,
 * so a rebind only clears the flag. invalidateAll, hasPendingBindings and executeBindings all read
 * or write mDirtyFlags under the object's lock.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdapterCompanyManagerBindingImpl extends AdapterCompanyManagerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: the four child views are found by id, and
        // slot 0, the root, is found by its tag. mapBindings is sized 5 to hold slots 0 through 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.imgIcon, 1);
        sViewsWithIds.put(com.android.steadywork.R.id.img_sel, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.tvName, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.tvCount, 4);
    }

    public AdapterCompanyManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterCompanyManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the id map, so tvCount comes from slot 4 and tvName from slot 3,
        // although the parent constructor lists tvCount first.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (com.tencent.qcloud.tuicore.component.UnreadCountTextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.clParent.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value is replaced by 0x1 and one
        // rebind is requested.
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
            // Nothing is written to any view; clearing the flag is enough for hasPendingBindings
            // to report false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
