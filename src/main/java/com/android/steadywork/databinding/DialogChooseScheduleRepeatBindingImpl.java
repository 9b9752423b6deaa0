/*
 * Colors the schedule-repeat dialog's cancel and confirm text and its header divider from
 * ThemeManager's current theme. Construction maps ten slots, clears the tags of the four tagged
 * views and calls invalidateAll, which sets the dirty bit and requests a rebind. executeBindings
 * then takes and clears that bit under the lock and applies the three colors. The end-time row,
 * list, labels and arrow are exposed only as fields, and nothing here themes them.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogChooseScheduleRepeatBindingImpl extends DialogChooseScheduleRepeatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Six views are found by id and take slots 4 to 9. Slots 0 to 3 come from tagged views,
        // for example tvCancel at 1 and vHeaderDivider at 3.
        sViewsWithIds.put(R.id.cl_header, 4);
        sViewsWithIds.put(R.id.rv_remind_time, 5);
        sViewsWithIds.put(R.id.cl_end_time, 6);
        sViewsWithIds.put(R.id.tvTime, 7);
        sViewsWithIds.put(R.id.tvStopRemind, 8);
        sViewsWithIds.put(R.id.iv_right_arrow, 9);
    }

    public DialogChooseScheduleRepeatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 makes the array hold slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogChooseScheduleRepeatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: clEndTime comes first
        // from slot 6, while llRoot comes from slot 0.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[3]
            );
        // Only the four tagged views have their mapping tags cleared; the six views found by id
        // keep whatever tags they had.
        this.llRoot.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.vHeaderDivider.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first pass applies the colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single full-rebind bit that executeBindings checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so this is true until a pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id without storing a value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so field changes never request a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock keeps a concurrent
            // invalidateAll from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int accentColor = 0;
        int secondaryTextColor = 0;
        int dividerColor = 0;
        // Example: with flags 0x1, the test passes and the accent, secondary-text and divider
        // colors are read. With flags 0, all three stay 0 and the next block is skipped as well.
        if ((dirtyFlags & 0x1L) != 0) {
            accentColor = ThemeManager.getInstance().getCurrentTheme().getAccentColor();
            secondaryTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            dividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvCancel.setTextColor(secondaryTextColor);
            this.tvConfirm.setTextColor(accentColor);
            // The divider color becomes a drawable through convertColorToDrawable before it is set
            // as the background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vHeaderDivider, androidx.databinding.adapters.Converters.convertColorToDrawable(dividerColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
