/*
 * Maps the inflated remind dialog tree into an array, hands the typed entries to the parent
 * constructor, and then paints text and divider colors from the current theme. Construction marks
 * bit 0x1 dirty and requests a rebind. When executeBindings later runs, it takes and clears the
 * flags under the object lock; if 0x1 was set, it reads four colors from
 * ThemeManager.getInstance().getCurrentTheme() and applies them. Nothing here observes the theme,
 * so the colors are refreshed only when invalidateAll is called again.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class DialogScheduleRemindBindingImpl extends DialogScheduleRemindBinding {

    /**
     * There are no included layouts, so mapBindings needs no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each listed id a fixed slot in the bindings array. The other slots, 0 to 7, hold
        // the root and the views whose tags the constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.fl_content, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.scroll_view, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_content, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_single, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogScheduleRemindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array: the root at slot 0 plus slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogScheduleRemindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the slot the view was mapped to. For example, flContent reads slot
        // 8, which the static table assigns to R.id.fl_content. A wrong index would cast the wrong
        // view and throw ClassCastException or bind the wrong widget.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.android.steadywork.app.widget.scrollView.MaxHeightScrollView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            );
        // Once the views are resolved, their lookup tags are no longer needed, so each tag is set
        // to null.
        this.btnConfirm.setTag(null);
        this.btnDetail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        this.viewLine2.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // Starting with bit 0x1 dirty means the first executeBindings applies the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, because the one pass of color reads is the only binding
                // this class performs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean that an invalidation has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled; the method reports true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means an invalidateAll that arrives during the color
        // reads sets the flag again and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The colors default to 0 and are assigned only when bit 0x1 is set. The apply step checks
        // the same bit, so these zeros are never written to views.
        int androidxDatabindingViewDataBindingSafeUnboxTvTimeUtilitiesGetTimeTextColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetTimeTextColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxBtnConfirmUtilitiesGetButtonTextColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetButtonTextColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxTvContentUtilitiesGetContentTextColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetContentTextColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewLineUtilitiesGetLineColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetLineColor = 0;

        // prepare variables
        if((dirtyFlags & 0x1L) != 0) {
            // read ThemeManager.getInstance().getCurrentTheme().getTimeTextColor()
            androidxDatabindingViewDataBindingSafeUnboxTvTimeUtilitiesGetTimeTextColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetTimeTextColor = ThemeManager.getInstance().getCurrentTheme().getTimeTextColor();
            // read ThemeManager.getInstance().getCurrentTheme().getButtonTextColor()
            androidxDatabindingViewDataBindingSafeUnboxBtnConfirmUtilitiesGetButtonTextColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetButtonTextColor = ThemeManager.getInstance().getCurrentTheme().getButtonTextColor();
            // read ThemeManager.getInstance().getCurrentTheme().getContentTextColor()
            androidxDatabindingViewDataBindingSafeUnboxTvContentUtilitiesGetContentTextColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetContentTextColor = ThemeManager.getInstance().getCurrentTheme().getContentTextColor();
            // read ThemeManager.getInstance().getCurrentTheme().getLineColor()
            androidxDatabindingViewDataBindingSafeUnboxViewLineUtilitiesGetLineColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetLineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        // btnConfirm and btnDetail share the button color, and tvTitle reuses the content color,
        // so four theme reads cover seven views.
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnConfirm.setTextColor(androidxDatabindingViewDataBindingSafeUnboxBtnConfirmUtilitiesGetButtonTextColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetButtonTextColor);
            this.btnDetail.setTextColor(androidxDatabindingViewDataBindingSafeUnboxBtnConfirmUtilitiesGetButtonTextColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetButtonTextColor);
            this.tvContent.setTextColor(androidxDatabindingViewDataBindingSafeUnboxTvContentUtilitiesGetContentTextColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetContentTextColor);
            this.tvTime.setTextColor(androidxDatabindingViewDataBindingSafeUnboxTvTimeUtilitiesGetTimeTextColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetTimeTextColor);
            this.tvTitle.setTextColor(androidxDatabindingViewDataBindingSafeUnboxTvContentUtilitiesGetContentTextColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetContentTextColor);
            // convertColorToDrawable wraps the int color in a ColorDrawable, giving both divider
            // views a solid background in the line color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewLineUtilitiesGetLineColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetLineColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewLine2, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewLineUtilitiesGetLineColorApp_theme_ThemeManagerGetInstanceGetCurrentThemeGetLineColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
