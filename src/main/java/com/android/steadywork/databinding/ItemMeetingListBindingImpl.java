/*
 * Concrete meeting-list row binding that colours its text views from the app's current theme. The
 * constructor maps the inflated tree into a sixteen-slot array, hands the slots to the parent's
 * fields and marks the binding dirty. executeBindings then reads the theme's title and detail
 * colours and applies them. A single dirty bit covers the whole binding and nothing else sets it,
 * so colours are reapplied only after invalidateAll.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemMeetingListBindingImpl extends ItemMeetingListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 15 are found by view id through this table; slots 0 to 5 are the views whose
        // tags the constructor clears after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clRoot, 6);
        sViewsWithIds.put(R.id.tvMeetTime, 7);
        sViewsWithIds.put(R.id.tvMeetState, 8);
        sViewsWithIds.put(R.id.barrierTimeRow, 9);
        sViewsWithIds.put(R.id.minutesLayout, 10);
        sViewsWithIds.put(R.id.llMeetingActions, 11);
        sViewsWithIds.put(R.id.shareIcon, 12);
        sViewsWithIds.put(R.id.tvJoinMeeting, 13);
        sViewsWithIds.put(R.id.right, 14);
        sViewsWithIds.put(R.id.btn_delete, 15);
    }

    /**
     * Starts at -1 so the binding reads as pending before the constructor's invalidateAll narrows
     * the flags to bit 0x1, the only bit executeBindings tests.
     */
    private long mDirtyFlags = -1L;

    public ItemMeetingListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemMeetingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the six views held in slots 0 to 5 once their references are stored.
        this.swipeRevealLayout.setTag(null);
        this.tvMeetId.setTag(null);
        this.tvMeetMember.setTag(null);
        this.tvMeetName.setTag(null);
        this.tvMeetOrganizer.setTag(null);
        this.tvMinutesTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with the one in executeBindings, so a flag set here is not lost while a
        // pass is swapping the flags out.
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no fields are observed and no change ever triggers a
        // rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock means an invalidation that arrives during
        // a pass sets a fresh bit and schedules another pass, instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeDetailTextColor = 0;
        int themeTitleTextColor = 0;

        // Both colours come from the same current theme. The ints stay 0 only when the bit is
        // clear, and then the second block is skipped as well, so a colour of 0 is never applied.
        if ((dirtyFlags & 0x1L) != 0) {
                themeDetailTextColor = ThemeManager.getInstance().getCurrentTheme().getDetailTextColor();
                themeTitleTextColor = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvMeetId.setTextColor(themeDetailTextColor);
            this.tvMeetMember.setTextColor(themeDetailTextColor);
            this.tvMeetName.setTextColor(themeTitleTextColor);
            this.tvMeetOrganizer.setTextColor(themeDetailTextColor);
            this.tvMinutesTitle.setTextColor(themeDetailTextColor);
        }
    }
}
