/*
 * Concrete binding for the month-day drawer schedule item. It maps the layout's view ids to slots
 * in an array, casts each slot into the matching field of the parent binding, and tags the root so
 * the binding can be found from the view. It declares no variables and observes no fields, so the
 * rebind cycle only sets and clears a dirty flag without touching any view.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public class ItemCalendarMonthDayDrawerScheduleBindingImpl extends ItemCalendarMonthDayDrawerScheduleBinding {

    /**
     * No included layouts, so mapBindings collects only views by their own ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, which is why numbering starts at 1 and the array size below is 14, the root
        // plus 13 ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vScheduleColorStrip, 1);
        sViewsWithIds.put(R.id.cl_content, 2);
        sViewsWithIds.put(R.id.fl_title_leading, 3);
        sViewsWithIds.put(R.id.iv_type_icon_bg, 4);
        sViewsWithIds.put(R.id.completeIcon, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.ivOrganizerMark, 7);
        sViewsWithIds.put(R.id.ivTime, 8);
        sViewsWithIds.put(R.id.tv_schedule_time, 9);
        sViewsWithIds.put(R.id.llOrganizer, 10);
        sViewsWithIds.put(R.id.ivPerson, 11);
        sViewsWithIds.put(R.id.tvOrganizerName, 12);
        sViewsWithIds.put(R.id.tvOrganizerTenant, 13);
    }

    public ItemCalendarMonthDayDrawerScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns the 14-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemCalendarMonthDayDrawerScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed. The slot indexes must match
        // sViewsWithIds: for example, tv_title is put at 6, so bindings[6] becomes tvTitle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (com.android.steadywork.app.widget.calendar.ScheduleColorStripView) bindings[1]
            );
        // Clears the plain tag on the root before setRootTag stores this binding on it.
        this.clCardRoot.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, and it replaces the all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it on the spot.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, and the result is true whatever variableId is.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a bind does here, and it ends the pending state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
