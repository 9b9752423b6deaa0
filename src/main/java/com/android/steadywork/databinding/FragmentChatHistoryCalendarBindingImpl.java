/*
 * Wires the calendar layout, which has no expressions of its own but contains a layout_title
 * include. The static tables put the root at slot 0, the include at slot 1 and twelve id-based
 * views at slots 2 to 12. The constructor passes these to the parent, keeps the root LinearLayout
 * privately and registers titleLayout as a contained binding. Invalidation, the pending check, the
 * lifecycle owner and execution are each forwarded to titleLayout. A whole-object change reported
 * by it sets bit 0x1, which makes the next pass run it again.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentChatHistoryCalendarBindingImpl extends FragmentChatHistoryCalendarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array size is 13. setIncludes(0, ...) places the include inside the view at slot 0
        // and gives it slot 1, inflated from layout_title.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.android.steadywork.R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.search_view, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.clWeekTitle, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.tvSun, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.tvMon, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.tvTue, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tvWed, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.tvThu, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.tvFri, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.tvSat, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.chat_history_calendar, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;


    public FragmentChatHistoryCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, the same size as the IncludedLayouts table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentChatHistoryCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 is used to observe titleLayout.
        super(bindingComponent, root, 1
            , (com.kizitonwose.calendar.view.CalendarView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[3]
            );
        // The root is not one of the parent's fields, so this class keeps it and clears its marker
        // tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes titleLayout a child of this binding, so it rebinds as part of this binding's
        // passes.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidate and is separate from bit 0x1, which records
                // title changes. Either nonzero value makes hasPendingBindings true.
                mDirtyFlags = 2L;
        }
        // The nested binding is invalidated too. Without this, its views would keep stale values.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the nested one still has work to do.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0, titleLayout, is the only observed field. Any other id returns false.
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the data binding's whole-object change id. Other ids are ignored and
            // leave the flags as they are.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout observes with the same lifecycle.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This layout writes no views itself. Its pass only clears the flags and then runs the
        // nested binding.
        executeBindingsOn(titleLayout);
    }
}
