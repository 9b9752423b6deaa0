/*
 * Paints the duration-limit dialog's title, content and hint texts with colors read from the
 * current ThemeManager theme, after locating its views. A single dirty bit drives everything. The
 * constructor calls invalidateAll, which sets the bit and requests a rebind. executeBindings then
 * clears the flags and applies the colors if the bit was set. Colors are read at rebind time, so a
 * theme change appears only after another invalidateAll triggers a pass.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogMeetingDurationLimitBindingImpl extends DialogMeetingDurationLimitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the array that mapBindings fills. The root (slot 0) and the
        // title, content and hint texts (slots 1 to 3) are absent here, so mapBindings finds them
        // by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clCard, 4);
        sViewsWithIds.put(R.id.ivWarning, 5);
        sViewsWithIds.put(R.id.btnConfirm, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogMeetingDurationLimitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 7 covers slots 0 to 6: the root, three tagged text views and three views
        // found by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogMeetingDurationLimitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags once the views are captured, so those views' tags are free
        // again.
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvHint.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so that the first rebind applies the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with bit 0 alone, the only bit that
                // executeBindings tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings runs, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so an invalidateAll that arrives during
        // the color updates sets the bit again rather than being lost. For example, flags 0x1
        // become a local 0x1 and a field 0, and hasPendingBindings then returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int primaryTextColorInt = 0;
        int tvHintTextColorInt = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                    // The title and content share the primary text color, while the hint uses the
                    // theme's hint color.
                    primaryTextColorInt = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                    tvHintTextColorInt = ThemeManager.getInstance().getCurrentTheme().getHintTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvContent.setTextColor(primaryTextColorInt);
            this.tvHint.setTextColor(tvHintTextColorInt);
            this.tvTitle.setTextColor(primaryTextColorInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
