/*
 * Supplies the concrete binding for the schedule design-review card. It maps each child view id to
 * a fixed slot, lets mapBindings fill a 15-slot array from the inflated root, and passes the slots
 * to the abstract parent's constructor. The layout declares no variables or observable fields, so
 * the rebind cycle only manages a dirty flag. invalidateAll sets that flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemScheduleDesignReviewBindingImpl extends ItemScheduleDesignReviewBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array. Index 0 is left for the root, so the
     * ids use slots 1 through 14.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.clTimeAndBusy, 1);
        sViewsWithIds.put(com.android.steadywork.R.id.tvTime, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.tvRangeMark, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.ivBusyMark, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.clCardRoot, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_content, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_type_icon_bg, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_type_icon, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_title, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.ivOrganizerMark, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_meeting_room, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.rv_avatars, 12);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_more_count, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.vScheduleColorStrip, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The 15 passed to mapBindings is the slot count: root slot 0 plus the 14 mapped ids. Raising
     * a slot number above 14 would need this count raised too.
     */
    public ItemScheduleDesignReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemScheduleDesignReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is taken by the slot number given in sViewsWithIds. For example,
        // clCardRoot is stored at 5 and is read from bindings[5]. It is passed first because the
        // parent constructor lists clCardRoot first. Any slot mismatch would hand the wrong view,
        // or a ClassCastException, to the parent.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (com.android.steadywork.app.widget.calendar.ScheduleColorStripView) bindings[14]
            );
        // Slot 0 always holds the root view found by mapBindings.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate this root.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout uses, because there are no variables to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        // Queues a pass of executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means executeBindings has not yet run since the last invalidation.
            // The same lock guards every write to the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so variableId and variable are ignored and the method
        // returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag under the lock is the
            // whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
