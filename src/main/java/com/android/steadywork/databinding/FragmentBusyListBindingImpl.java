/*
 * Concrete binding for fragment_busy_list that casts the found views into the parent's fields and
 * forwards lifecycle, invalidation and pending-binding checks to the included title binding.
 * mapBindings walks the root once and fills a 14-slot array, using sIncludes for the title include
 * and sViewsWithIds for id-tagged views. No expression here reads the view model, so setViewModel
 * only stores it, and executeBindings clears the dirty bits and runs the title binding's pending
 * work. A long of dirty bits is guarded by synchronizing on this.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentBusyListBindingImpl extends FragmentBusyListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 14 slots hold the root at 0, the included title at 1, and the 12 id-mapped views at
        // 2 through 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Slot 0, the root, contains the include; its binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // These views carry no expressions but need fields, so each id is mapped to its array
        // slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.cl_date, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.tvChooseDate, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.ivChooseDate, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_list, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_busy_info, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_busy_people_num, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_start_time, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tvChooseStartTime, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.ivChooseStartTime, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_end_time, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.tvChooseEndTime, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.ivChooseEndTime, 13);
    }

    public FragmentBusyListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must run first so the private constructor has an array to cast from; the
        // size 14 must cover every slot set up above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentBusyListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for watching the title binding. Arguments follow the
        // parent constructor's parameter order, not slot order; for example clBusyInfo comes from
        // slot 6.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[13]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tag left on the root for mapping; setRootTag then attaches this binding to
        // the root so a later bind can find it.
        this.rlRoot.setTag(null);
        // Makes this binding the container of the title binding so the title's rebinds are driven
        // from here.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the single
                // full-refresh bit.
                mDirtyFlags = 0x4L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if either this binding or the included title binding has unexecuted
            // changes.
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
        // Only variable id 13 is accepted and passed to setViewModel; any other id returns false
        // so the caller knows it was not taken.
        if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.BusyListViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.BusyListViewModel ViewModel) {
        // No dirty bit is set and no rebind requested; executeBindings never reads this field.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the title binding observes LiveData with the same owner as this screen.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the included title binding; other slots are not registered, so they
                // return false.
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(LayoutTitleBinding TitleLayout, int fieldId) {
        switch (fieldId) {
            // A change to field 0 sets bit 0x1 and returns true, so the base class schedules a
            // rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Bits are cleared before the title binding runs, so changes arriving meanwhile set
            // fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the title binding's pending work now, inside this pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
