/*
 * Locates every view of the team statistics summary layout once, then paints their text colours
 * from the current theme. Construction maps the view tree into an array of slots, passes the slots
 * to the abstract parent, clears the view tags and marks the binding dirty, which requests a
 * rebind. executeBindings later copies and clears the dirty flag under the object lock. When bit 0
 * is set, it reads two colours from ThemeManager and applies the label colour to the title and
 * statistics texts and the value colour to the abnormal and attendance values. No method here
 * other than invalidateAll sets the flag.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class LayoutTeamStatisticsSummaryBindingImpl extends LayoutTeamStatisticsSummaryBinding  {

    /**
     * No included layouts, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the array slot, 13 to 16, for each view found by its id. The lower slots 0 to 12
     * belong to the root and the text views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statisticsView, 13);
        sViewsWithIds.put(R.id.statisticsLegend, 14);
        sViewsWithIds.put(R.id.clAbnormal, 15);
        sViewsWithIds.put(R.id.clAbnormalTitle, 16);
    }
    /**
     * Root ConstraintLayout from slot 0, kept here only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutTeamStatisticsSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 matches the slot count: the root at 0, twelve text views at 1 to 12, and the four
        // id-mapped views at 13 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutTeamStatisticsSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order; for example
        // tvAbnormal1 comes from slot 4 while tvStatistics1 comes from slot 1. The 0 means no
        // observable local fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (com.android.steadywork.app.widget.calendar.StatisticsView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views. This must come after the
        // parent constructor has assigned the fields it dereferences.
        this.mboundView0.setTag(null);
        this.tvAbnormal1.setTag(null);
        this.tvAbnormal2.setTag(null);
        this.tvAbnormal3.setTag(null);
        this.tvAbnormal4.setTag(null);
        this.tvAbnormalTitle1.setTag(null);
        this.tvAbnormalTitle2.setTag(null);
        this.tvAbnormalTitle3.setTag(null);
        this.tvAbnormalTitle4.setTag(null);
        this.tvAttendance1.setTag(null);
        this.tvAttendanceTitle1.setTag(null);
        this.tvStatistics1.setTag(null);
        this.tvStatistics2.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Schedules the first colour pass; without it the texts keep the colours from the layout
        // file until someone invalidates.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any other bits are dropped; bit 0 is the only bit
                // executeBindings tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a rebind request has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the id and value are ignored and true is returned
        // for any input.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind from here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the same lock as invalidateAll means a request made during the
        // colour pass stays set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int subTextColor = 0;
        int textColor = 0;
        if ((dirtyFlags & 0x1L) != 0) {
            // The theme is read at bind time, so a theme change appears only after invalidateAll
            // runs again.
            subTextColor = ThemeManager.getInstance().getCurrentTheme().getLabelTextColor();
            textColor = ThemeManager.getInstance().getCurrentTheme().getValueTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The value colour goes to the four abnormal values and the attendance value. The
            // label colour goes to the four abnormal titles, the attendance title and both
            // statistics texts.
            this.tvAbnormal1.setTextColor(textColor);
            this.tvAbnormal2.setTextColor(textColor);
            this.tvAbnormal3.setTextColor(textColor);
            this.tvAbnormal4.setTextColor(textColor);
            this.tvAbnormalTitle1.setTextColor(subTextColor);
            this.tvAbnormalTitle2.setTextColor(subTextColor);
            this.tvAbnormalTitle3.setTextColor(subTextColor);
            this.tvAbnormalTitle4.setTextColor(subTextColor);
            this.tvAttendance1.setTextColor(textColor);
            this.tvAttendanceTitle1.setTextColor(subTextColor);
            this.tvStatistics1.setTextColor(subTextColor);
            this.tvStatistics2.setTextColor(subTextColor);
        }
    }
    // dirty flag; bit 0 requests a full rebind of the theme colours
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
