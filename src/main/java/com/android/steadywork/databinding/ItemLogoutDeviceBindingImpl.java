/*
 * Binds the logout-device list item and paints its `clMain` icon-text view with the current
 * theme's fill and text colours. The constructor finds six views through `mapBindings`, passes
 * five of them to the parent class, keeps the root layout itself, and then marks everything dirty.
 * `invalidateAll` sets the single dirty bit and asks for a rebind. `executeBindings` takes and
 * clears that bit under the object lock and then reads `ThemeManager` and applies both colours.
 * The layout has no variables or observable fields, so a theme change shows only after another
 * `invalidateAll`.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemLogoutDeviceBindingImpl extends ItemLogoutDeviceBinding  {

    /**
     * Always null: this layout pulls in no `<include>` layouts that `mapBindings` must handle.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots in the `bindings` array for views that have no binding expression;
     * slots 0 and 1 are found by tag instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers must match the casts in the private constructor, e.g.
        // `R.id.swipeRevealLayout` maps to slot 3, which is cast to `SwipeRevealLayout`.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.swipeRevealLayout, 3);
        sViewsWithIds.put(R.id.tvLogoutThisDevice, 4);
        sViewsWithIds.put(R.id.tvEditDeviceName, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemLogoutDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the size of the array `mapBindings` fills: slots 0 to 5, covering the root,
        // `clMain` and the four ID-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLogoutDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says there are no observable local fields, which is why `onFieldChange` can always
        // return false.
        super(bindingComponent, root, 0
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
            , (com.chauthai.swipereveallayout.SwipeRevealLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag that `mapBindings` used to find this view, so that tag does not stay on
        // the live view.
        this.clMain.setTag(null);
        // Slot 0 is the root `ConstraintLayout`; it is kept only so its locating tag can be
        // cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first `executeBindings` applies the theme colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with just bit 0x1, the only bit
                // `executeBindings` checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check runs inside the lock, so it cannot interleave with `executeBindings`
            // clearing the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any `variableId` and stores nothing, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind from this path.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together means an `invalidateAll` that arrives during
            // the update leaves a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeTextColor = 0;
        int themeFillColor = 0;
        // The theme is read only when bit 0x1 is set; otherwise both colours stay 0 and are never
        // applied.
        if ((dirtyFlags & 0x1L) != 0) {
            themeTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
            themeFillColor = ThemeManager.getInstance().getCurrentTheme().getIconFillColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Both colours go through the widget's binding adapter rather than a direct setter on
            // `clMain`.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.clMain, themeFillColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.clMain, themeTextColor);
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the first
     * `executeBindings`.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
