package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemMeetingMinutesDetailTodoBindingImpl extends ItemMeetingMinutesDetailTodoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 to 11 belong to views reached only by id; slots 0 to 7 are left for views that
        // carry binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDetailTodoIndex, 8);
        sViewsWithIds.put(R.id.llDetailTodoMeta, 9);
        sViewsWithIds.put(R.id.llDetailTodoFollower, 10);
        sViewsWithIds.put(R.id.llDetailTodoDeadline, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemMeetingMinutesDetailTodoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the total slot count, so the array is sized for bindings[0] through
        // bindings[11].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemMeetingMinutesDetailTodoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is fixed by the maps above: for example bindings[11] becomes
        // llDetailTodoDeadline and bindings[8] tvDetailTodoIndex, matching the parent
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvDetailTodoCollapse.setTag(null);
        this.tvDetailTodoDeadline.setTag(null);
        this.tvDetailTodoExpand.setTag(null);
        this.tvDetailTodoFollower.setTag(null);
        this.tvDetailTodoTitle.setTag(null);
        setRootTag(root);
        // The constructor ends by setting the dirty bit, so the first pass of executeBindings
        // applies the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag executeBindings tests; setting it forces every text
                // color to be reapplied.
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means an invalidateAll arriving during
            // this pass sets the bit again and triggers another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorAccentLight600Manager = 0;
        int colorPrimary90Manager = 0;
        int colorPrimary70Manager = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                // Example: the accent color goes to the expand and collapse labels, the secondary
                // text color to the two unnamed labels, deadline and follower, and the primary
                // text color to the title only.
                androidColorAccentLight600Manager = ThemeManager.getInstance().getCurrentTheme().getAccentColor();
                colorPrimary90Manager = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
                colorPrimary70Manager = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.mboundView2.setTextColor(colorPrimary90Manager);
            this.mboundView6.setTextColor(colorPrimary90Manager);
            this.tvDetailTodoCollapse.setTextColor(androidColorAccentLight600Manager);
            this.tvDetailTodoDeadline.setTextColor(colorPrimary90Manager);
            this.tvDetailTodoExpand.setTextColor(androidColorAccentLight600Manager);
            this.tvDetailTodoFollower.setTextColor(colorPrimary90Manager);
            this.tvDetailTodoTitle.setTextColor(colorPrimary70Manager);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
