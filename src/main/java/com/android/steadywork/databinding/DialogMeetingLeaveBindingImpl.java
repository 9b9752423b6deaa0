/*
 * Colors the leave dialog from the current ThemeManager theme. The cancel text gets the secondary
 * text color, the end, leave and tip texts get the primary color, and the tip line and two unnamed
 * views get the divider color as a background. The constructor captures eight views and calls
 * invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings consumes
 * that bit. Colors are read on each pass, so a theme switch shows only after another
 * invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class DialogMeetingLeaveBindingImpl extends DialogMeetingLeaveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no ID map, so mapBindings fills all eight slots from the views' binding tags.
        // That is why each captured view has its tag cleared below.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The views in slots 4 and 6 have no field in the parent class, and the shown code uses them
     * only to receive the divider background.
     */
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView6;

    public DialogMeetingLeaveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers slots 0 to 7. The parent's five views take slots 1, 2, 3, 5 and 7, and the
        // root and the two unnamed views take slots 0, 4 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogMeetingLeaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears each binding tag after capture, so the views' tags are free for other uses.
        this.cancelBtn.setTag(null);
        this.endMeeting.setTag(null);
        this.leaveMeeting.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.tipLine.setTag(null);
        this.tipText.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pass paints every color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, the sole bit that executeBindings checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true whatever id is given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock keeps a concurrent invalidateAll from
            // being dropped. For example, 0x1 becomes a local 0x1 and a field 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cancelBtnTextColorInt = 0;
        int primaryTextColorInt = 0;
        int tipLineBackgroundColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                    // Makes three theme reads per pass, and the one divider color is shared by
                    // three views.
                    cancelBtnTextColorInt = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
                    primaryTextColorInt = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                    tipLineBackgroundColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.cancelBtn.setTextColor(cancelBtnTextColorInt);
            this.endMeeting.setTextColor(primaryTextColorInt);
            this.leaveMeeting.setTextColor(primaryTextColorInt);
            // Converters.convertColorToDrawable wraps the color int in a ColorDrawable, which
            // ViewBindingAdapter.setBackground then sets as the view's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(tipLineBackgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, androidx.databinding.adapters.Converters.convertColorToDrawable(tipLineBackgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tipLine, androidx.databinding.adapters.Converters.convertColorToDrawable(tipLineBackgroundColor));
            this.tipText.setTextColor(primaryTextColorInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
