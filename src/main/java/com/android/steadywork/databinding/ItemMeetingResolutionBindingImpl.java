/*
 * Binds a four-view list item to colors from the current theme. The constructor caches the root
 * ConstraintLayout, a TextView, an image view and a plain View, then marks the binding dirty and
 * schedules a rebind. When executeBindings runs, it reads the line, text and icon colors from
 * ThemeManager and applies them as two backgrounds and a text color. One dirty bit stands for the
 * theme, so any invalidation refreshes all three colors together; no variables or observed fields
 * feed this binding.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class ItemMeetingResolutionBindingImpl extends ItemMeetingResolutionBinding {

    /**
     * Null means mapBindings has no included layouts and no id-to-slot table to consult for this
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View mboundView3;

    public ItemMeetingResolutionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns an array of 4 slots, 0 to 3, which the
        // private constructor casts to concrete view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMeetingResolutionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[2]
            );
        // Clearing the tags after mapping keeps the values used to locate these views from staying
        // on them.
        this.llItem.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.nameText.setTag(null);
        this.selectedIcon.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass applies the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, so 0x1 marks the whole binding dirty; requestRebind
                // schedules executeBindings outside the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings still has work; it is read under the same
            // lock that invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled, so this returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observed field can request a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means an invalidation that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeLineColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeTextColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeIconColor = 0;

        // getCurrentTheme() is dereferenced directly, so ThemeManager must have a current theme
        // whenever bindings execute.
        if ((dirtyFlags & 0x1L) != 0) {
                    // read ThemeManager.getInstance().getCurrentTheme().getIconColor()
                    androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeIconColor = ThemeManager.getInstance().getCurrentTheme().getIconColor();
                    // read ThemeManager.getInstance().getCurrentTheme().getTextColor()
                    androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                    // read ThemeManager.getInstance().getCurrentTheme().getLineColor()
                    androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeLineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            // Each int color is wrapped by convertColorToDrawable into a drawable before it
            // becomes a background: the slot 3 view gets the line color, and selectedIcon gets the
            // icon color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeLineColor));
            this.nameText.setTextColor(androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.selectedIcon, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxAppThemeThemeIconColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ThemeManager.getInstance().getCurrentTheme()
    flag mapping end*/
}
