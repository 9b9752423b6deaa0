/*
 * Concrete binding for the config URL switch dialog, which colors its title, list background and
 * two buttons from the current theme. The constructor maps five tagged views and clears their
 * tags. invalidateAll sets the dirty bit, and executeBindings reads four theme colors and applies
 * them in one pass.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.theme.ThemeManager;

public class DialogSwitchConfigUrlBindingImpl extends DialogSwitchConfigUrlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ID map is needed: every view is reached through its binding tag.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public DialogSwitchConfigUrlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, for the root and four tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogSwitchConfigUrlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is tvCancel 1, title 2, tvSave 3, list 4. The title has no public field and
        // is kept as mboundView2.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Binding tags are cleared after mapping so the views carry no leftover binding markers.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        this.tvCancel.setTag(null);
        this.tvSave.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit that executeBindings checks for the theme colors.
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
        // Copying and clearing the flags under the lock means an invalidate made during this pass
        // sets the bit again and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int saveTextColor = 0;
        int listBackgroundColor = 0;
        int cancelTextColor = 0;
        int titleTextColor = 0;

        // Colors come from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
            // The colors are read once per pass. A later theme change shows only after
            // invalidateAll runs again.
            saveTextColor = ThemeManager.getInstance().getCurrentTheme().getHighlightTextColor();
            listBackgroundColor = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
            cancelTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            titleTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.mboundView2.setTextColor(titleTextColor);
            // The list background is set as a drawable made from the color, not as a text color.
            ViewBindingAdapter.setBackground(this.recyclerView, Converters.convertColorToDrawable(listBackgroundColor));
            this.tvCancel.setTextColor(cancelTextColor);
            this.tvSave.setTextColor(saveTextColor);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
