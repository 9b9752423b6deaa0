/*
 * Binds the select-group fragment layout. A static table maps view ids and the included title
 * layout to slots. mapBindings fills a nine-slot array from the inflated tree, and the constructor
 * hands those slots to the superclass. A long of dirty bits, guarded by this object's lock,
 * records pending work. invalidateAll and title-layout changes set bits, and executeBindings
 * clears them and rebinds the included title.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSelectGroupBindingImpl extends FragmentSelectGroupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root and 3 is the included title. Slots 2 and 4 to 8 are found by
        // id, and slot 1 has no id entry, so it is found by its binding tag.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Slot 0, the root, holds one include of layout_title, which mapBindings binds into slot 3
        // as a nested binding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Maps each id to its slot, so that mapBindings stores a view there when it finds that id
        // in the tree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.emptyView, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_search, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_search, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_search, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_header, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_group, 8);
    }

    public FragmentSelectGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns the slot array, and the private
        // constructor then casts each slot to the type the superclass expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSelectGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of local observed fields, and field 0 is the title binding, as
        // onFieldChange shows. The empty view is wrapped with LayoutEmptyBinding.bind only when
        // slot 2 was found, otherwise null is passed.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (bindings[2] != null) ? com.android.steadywork.databinding.LayoutEmptyBinding.bind((android.view.View) bindings[2]) : null
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views, then links the title
        // binding to this one as its container.
        this.bgLayout.setTag(null);
        setContainedBinding(this.titleLayout);
        this.waterView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit, and it replaces any pending bits rather than
                // adding to them. The title is invalidated too, because its bindings run only from
                // executeBindings here.
                mDirtyFlags = 0x4L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this object has any set bit, or if the nested title still has unbound work of
        // its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the view model's variable id. Any other id returns false, so the caller knows this
        // layout has no such variable.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.FriendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.FriendViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding, and other local fields return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only an all-fields change counts: it sets bit 0x1 and returns true so the base class can
        // schedule a rebind.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Bits are cleared under the lock before the title rebinds, so a change arriving during
        // the rebind sets fresh bits and leads to another pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleLayout);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the included title observes with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
