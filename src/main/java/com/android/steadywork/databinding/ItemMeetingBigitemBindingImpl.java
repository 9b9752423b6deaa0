/*
 * Fills in the `item_meeting_bigitem` binding by locating all four views through their binding
 * tags, since no view is mapped by ID. It then colours the views from the current `ThemeManager`
 * theme. The constructor caches the views, clears their tags and marks the binding dirty.
 * `executeBindings` later takes the dirty bit under the lock and applies the item background, text
 * colour and selection-icon background in one pass. Neither variables nor observable fields exist
 * here, so the colours are re-read only when `invalidateAll` is called again.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class ItemMeetingBigitemBindingImpl extends ItemMeetingBigitemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view is found by its binding tag rather than by an ID lookup.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.view.View mboundView3;

    public ItemMeetingBigitemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the item root, 1 the name text, 2 the selection icon and 3 an extra
        // plain `View`.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMeetingBigitemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[2]
            );
        this.llItem.setTag(null);
        // Slot 3 has no public field; it is kept here only so its background can follow the theme.
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.nameText.setTag(null);
        this.selectedIcon.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first pass applies all three theme colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, and it covers all three colours
                // together.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the lock so a concurrent `executeBindings` cannot be halfway
            // through clearing them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any `variableId` without storing anything, since the layout has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observed fields whose changes could require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int themeItemBackgroundColor = 0;
        int themeSelectedIconColor = 0;
        int themeTextColor = 0;

        synchronized(this) {
            // Taking and zeroing the flags in one locked step keeps any `invalidateAll` that
            // arrives during the update for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The theme is read only when the dirty bit is set; otherwise the three colour values stay
        // 0 and are never applied.
        if ((dirtyFlags & 0x1L) != 0) {
                themeSelectedIconColor = ThemeManager.getInstance().getCurrentTheme().getSelectedIconColor();
                themeTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                themeItemBackgroundColor = ThemeManager.getInstance().getCurrentTheme().getItemBackgroundColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The colour int is wrapped in a `Drawable` by `convertColorToDrawable` because
            // `setBackground` takes a drawable, not a colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(themeItemBackgroundColor));
            this.nameText.setTextColor(themeTextColor);
            // The selection icon is tinted through its background, not its image source.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.selectedIcon, androidx.databinding.adapters.Converters.convertColorToDrawable(themeSelectedIconColor));
        }
    }
    /**
     * Starts with every bit set, so `hasPendingBindings` is true until the first
     * `executeBindings`.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
