/*
 * Builds the confirm-only alert binding by mapping the inflated layout into a five-slot array,
 * then colors it from ThemeManager's current theme: the title and content take the text color, the
 * confirm button the accent color, and the line the divider color. With no variables or observable
 * fields, a single dirty bit drives it: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it and applies the colors.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class DialogCommonAlertOnlyConfirmBindingImpl extends DialogCommonAlertOnlyConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null, so no view is located by id alone; mapBindings finds every view through
        // its binding tag, and there are no included layouts.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogCommonAlertOnlyConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogCommonAlertOnlyConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is confirm, 2 content, 1 title and 3 the line, while slot 0 is the root; the 0
        // means no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        // Clears the tags mapBindings read, now that each view is held in a field.
        this.btnConfirm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        setRootTag(root);
        // Triggers the first pass so the theme colors appear without an outside invalidate.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones starting value of mDirtyFlags.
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
        // Never requests a rebind, because no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under the same lock keeps a concurrent invalidateAll
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Despite the names, the first holds the accent color and the third holds the divider
        // color.
        int androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeIteColor = 0;
        int customThemeTextColor2 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeAccentColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeIteColor = ThemeManager.getInstance().getCurrentTheme().getAccentColor();
                customThemeTextColor2 = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeAccentColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnConfirm.setTextColor(androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeIteColor);
            this.tvContent.setTextColor(customThemeTextColor2);
            this.tvTitle.setTextColor(customThemeTextColor2);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeAccentColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
