/*
 * Fills the view fields by mapping the inflated layout into an eight-slot array, then colors the
 * dialog from ThemeManager's current theme. There are no variables or observable fields, so the
 * only state is one dirty bit in mDirtyFlags: invalidateAll sets it and asks for a rebind, and
 * executeBindings clears it and applies the colors. A theme change therefore reaches these views
 * only after invalidateAll runs again and the rebind executes.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogCommonAlertBindingImpl extends DialogCommonAlertBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // group_cancel is located by its id and placed in slot 7; mapBindings fills the other
        // slots from the binding tags on the views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_cancel, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogCommonAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array size for slots 0 to 7, where slot 0 is the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogCommonAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not field order: 5 is cancel, 6 confirm, 7 the group, 2 content, 1 title,
        // and 3 and 4 the two lines; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            );
        // Clears the tags mapBindings read; groupCancel is skipped because it was found by id, not
        // by tag.
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        this.viewLine2.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first color pass; without it the theme colors would stay unapplied until
        // something else invalidates the binding.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the value and reports true for every id, since this binding declares no
        // variables to store.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Reading and zeroing the flags under one lock means an invalidateAll that arrives during
        // this pass sets the bit again for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The names don't match the contents: this one receives the accent color used by the
        // confirm button, and the third receives the divider color.
        int androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeIteColor = 0;
        int customThemeTextColor2 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeAccentColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeIteColor = ThemeManager.getInstance().getCurrentTheme().getAccentColor();
                customThemeTextColor2 = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeAccentColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(customThemeTextColor2);
            this.btnConfirm.setTextColor(androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeIteColor);
            this.tvContent.setTextColor(customThemeTextColor2);
            this.tvTitle.setTextColor(customThemeTextColor2);
            // convertColorToDrawable turns the divider color int into a drawable, so both lines
            // show that color as their background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeAccentColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine2, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxCustomThemeStrokeAccentColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
