/*
 * Wires the views of the day to-do item layout into the fields of ItemCalendarTodoDayBinding and
 * runs the data-binding dirty-flag cycle for them. The public constructor collects the views in
 * one pass through mapBindings, guided by sViewsWithIds. The private constructor casts each array
 * slot to its field type and passes it up. Construction ends in invalidateAll, which marks the
 * binding dirty and requests a rebind. executeBindings later only clears mDirtyFlags, because it
 * applies no view values. Every read and write of mDirtyFlags happens under synchronized(this).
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

public class ItemCalendarTodoDayBindingImpl extends ItemCalendarTodoDayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids use slots 1 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTodoStateAndTime, 1);
        sViewsWithIds.put(R.id.ccvComplete, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.clCardRoot, 4);
        sViewsWithIds.put(R.id.clTodoContent, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.ivMySchedule, 7);
        sViewsWithIds.put(R.id.rvAvatars, 8);
        sViewsWithIds.put(R.id.tvAvatarMore, 9);
        sViewsWithIds.put(R.id.vScheduleColorStrip, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x1. Any
     * nonzero value means a rebind is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCalendarTodoDayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the length of the bindings array: the root in slot 0 plus the ten ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemCalendarTodoDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // The root's tag is cleared before setRootTag so that setRootTag can store this binding on
        // the root view.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so a pending
        // state can be observed in between.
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

    /**
     * No expressions are evaluated here, so running the bindings only marks the binding clean, and
     * hasPendingBindings returns false afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
