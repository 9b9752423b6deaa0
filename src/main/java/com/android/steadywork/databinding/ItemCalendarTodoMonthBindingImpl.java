/*
 * Concrete binding for the month to-do item layout. It finds the ten id-bearing views and the root
 * in one mapBindings pass, casts them into the fields of ItemCalendarTodoMonthBinding, and tags
 * the root with itself. Its dirty flag starts set and stays set until executeBindings runs. That
 * method assigns no view values and only clears the flag, and setVariable stores nothing. Every
 * method that touches the flag guards it with synchronized(this).
 */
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
import com.android.steadywork.app.widget.CircleCheckView;
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView;
import com.yz.fastimage.FastImageView;

public class ItemCalendarTodoMonthBindingImpl extends ItemCalendarTodoMonthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTodoStateAndTime, 1);
        sViewsWithIds.put(R.id.ccvComplete, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.clCardRoot, 4);
        sViewsWithIds.put(R.id.clTodoContent, 5);
        // The layout id tv_title fills slot 6, which the constructor passes up as the tvTitle
        // field.
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.ivOrganizerMark, 7);
        sViewsWithIds.put(R.id.rvAvatars, 8);
        sViewsWithIds.put(R.id.tvAvatarMore, 9);
        sViewsWithIds.put(R.id.vScheduleColorStrip, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCalendarTodoMonthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an 11-slot array: slot 0 for the
        // root and one slot per entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemCalendarTodoMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must follow the superclass constructor's parameters, not the slot numbers.
        // For example, ivOrganizerMark in slot 7 is the fifth view argument, right after
        // clTodoStateAndTime from slot 1.
        super(bindingComponent, root, 0
            , (CircleCheckView) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (FastImageView) bindings[7]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (ScheduleColorStripView) bindings[10]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because hasPendingBindings only tests for nonzero.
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
        // The id and value are neither checked nor stored, and true comes back for any input.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (local field count 0), so no field change ever
        // requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
