package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.AccountSecurityViewModel;

/**
 * This layout has no binding expressions, so the dirty flags only record whether the first pass
 * has run.
 */
public class DeviceManageFragmentBindingImpl extends DeviceManageFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are found by id, and slot 0 is the root.
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.tvManageHint, 2);
        sViewsWithIds.put(R.id.deviceRecycleView, 3);
    }
    /**
     * Starts with every bit set, so the binding counts as pending before invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Maps the views of the layout and initialises the binding.
     * @param bindingComponent The bindingComponent for two-way data binding
     * @param root The view at the root of the layout file
     */
    public DeviceManageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the length of the bindings array, covering slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Initialises the binding from the already mapped child views.
     * @param bindingComponent The bindingComponent for two-way data binding
     * @param root The view at the root of the layout file
     * @param bindings An array of all the views in the layout
     */
    private DeviceManageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, because nothing here is watched for changes.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.bgLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets.
                mDirtyFlags = 0x2L;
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
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.AccountSecurityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AccountSecurityViewModel ViewModel) {
        // Only stores the model, with no dirty bit and no rebind, because no view depends on it.
        // setVariable still returns true for id 13.
        this.mViewModel = ViewModel;
    }

    /**
     * No observable fields are bound in this layout.
     * @param localFieldId The index to identify the field which changed
     * @param object The object which has had one of its fields set
     * @param fieldId Not used.
     * @return Always false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false after the first pass.
            mDirtyFlags = 0;
        }
    }
}
