/*
 * Connects the member-selection layout's views to their binding fields and applies colors from
 * ThemeManager's current theme whenever a rebind runs. Construction maps the view tree into a
 * 12-slot array and hands the slots to the parent constructor in its parameter order. It then
 * clears the mapping tags and marks the binding dirty, so the first executeBindings pass colors
 * the keyword field, the member list background, the empty-state text and the title. A single
 * dirty bit drives everything: invalidateAll sets it, executeBindings reads and clears it under
 * the instance lock, and hasPendingBindings reports whether it is set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogMeetingMinutesSelectMemberBindingImpl extends DialogMeetingMinutesSelectMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for views found by id. Slots 5 to 11 come from this table, slot 0 is the
        // root, and slots 1 to 4 hold the tagged views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 5);
        sViewsWithIds.put(R.id.ivMinutesSheetClose, 6);
        sViewsWithIds.put(R.id.searchBar, 7);
        sViewsWithIds.put(R.id.ivMinutesSearchClear, 8);
        sViewsWithIds.put(R.id.bottomBar, 9);
        sViewsWithIds.put(R.id.rvMinutesSelectedAvatars, 10);
        sViewsWithIds.put(R.id.tvMinutesConfirm, 11);
    }

    public DialogMeetingMinutesSelectMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length, covering slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogMeetingMinutesSelectMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are routed by parameter position: bindings[9] becomes bottomBar because bottomBar
        // is the first parameter after the field count. The 0 means no observable fields are
        // tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // These views were located through binding tags; setting the tags to null removes them
        // once mapping is done.
        this.etMinutesKeyword.setTag(null);
        this.llMinutesSheetRoot.setTag(null);
        this.rvMinutesMembers.setTag(null);
        this.tvMinutesMemberEmpty.setTag(null);
        this.tvMinutesSheetTitle.setTag(null);
        setRootTag(root);
        // Without this call the styled views keep their layout defaults until something else
        // invalidates the binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags; while 0x1 is the only bit in use, both give
                // the same result.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it on the spot.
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
        // There is no variable field here, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing inside the lock matters. An invalidateAll that arrives
            // after this point sets the bit again and triggers another pass, instead of being
            // wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These zero defaults are never written to views, because both blocks test the same bit:
        // colors are applied only in a pass where they were also read.
        int listBackgroundColor = 0;
        int secondaryTextColor = 0;
        int primaryTextColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                // theme colors are read again on every full rebind
                listBackgroundColor = ThemeManager.getInstance().getCurrentTheme().getListBackgroundColor();
                secondaryTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
                primaryTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            this.etMinutesKeyword.setTextColor(primaryTextColor);
            // Converters wraps the int color in a ColorDrawable before it becomes the member
            // list's background.
            ViewBindingAdapter.setBackground(this.rvMinutesMembers, Converters.convertColorToDrawable(listBackgroundColor));
            this.tvMinutesMemberEmpty.setTextColor(secondaryTextColor);
            this.tvMinutesSheetTitle.setTextColor(primaryTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
