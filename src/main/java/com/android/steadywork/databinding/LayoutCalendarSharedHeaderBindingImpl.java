/*
 * Concrete binding for the calendar header layout. A static table gives each view id a slot index,
 * the public constructor has mapBindings fill a 15-slot array from the inflated tree, and the
 * private constructor passes those slots to the base class in field order. Binding state is one
 * dirty-flag word guarded by synchronized blocks: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and no view is written.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarViewModel;
import com.kizitonwose.calendar.view.WeekCalendarView;
import com.yz.fastimage.FastImageView;

public class LayoutCalendarSharedHeaderBindingImpl extends LayoutCalendarSharedHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clWeekTitle, 1);
        sViewsWithIds.put(R.id.tvSun, 2);
        sViewsWithIds.put(R.id.tvMon, 3);
        sViewsWithIds.put(R.id.tvTue, 4);
        sViewsWithIds.put(R.id.tvWed, 5);
        sViewsWithIds.put(R.id.tvThu, 6);
        sViewsWithIds.put(R.id.tvFri, 7);
        sViewsWithIds.put(R.id.tvSat, 8);
        sViewsWithIds.put(R.id.exOneWeekCalendar, 9);
        sViewsWithIds.put(R.id.cl_schedule_tab, 10);
        sViewsWithIds.put(R.id.iv_collapse_tab, 11);
        sViewsWithIds.put(R.id.rv_schedule_tab, 12);
        sViewsWithIds.put(R.id.bottom_line, 13);
        sViewsWithIds.put(R.id.bottomBarrier, 14);
    }

    public LayoutCalendarSharedHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutCalendarSharedHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices must match the static table. For example, R.id.tvSun maps to 2, so
        // bindings[2] becomes tvSun. Swapping two TextView arguments would still compile but would
        // bind the wrong day labels.
        super(bindingComponent, root, 0
            , (Barrier) bindings[14]
            , (View) bindings[13]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[1]
            , (WeekCalendarView) bindings[9]
            , (FastImageView) bindings[11]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the root's tag before setRootTag records this binding on the root, so a later
        // bind on the same view finds this object.
        this.clCalendarSharedHeaderRoot.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so the first scheduled rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single bit 0x2, which keeps
                // hasPendingBindings true until executeBindings zeroes it.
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
        // Only variable id 13 is routed to setViewModel. A value that is neither a
        // CalendarViewModel nor null throws ClassCastException, and any other id returns false so
        // the caller knows it was not handled.
        if (13 == variableId) {
            setViewModel((CalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CalendarViewModel ViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind, so assigning it
        // changes no view.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is watched and a change callback leaves
        // state as it is.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flags are reset under the lock, and there is no expression here that writes
            // to a view.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so a pending binding is reported even before the constructor's
     * invalidateAll narrows it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
