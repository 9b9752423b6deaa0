/*
 * Concrete binding for dialog_input_password that colors the dialog from the current theme in
 * ThemeManager. The constructor collects eight view slots and passes them to the superclass.
 * invalidateAll sets a single dirty bit and requests a rebind. executeBindings copies and clears
 * that bit under the lock, and when the bit was set it reads three theme colors and applies them
 * to the button, title and content text and to both divider lines. Colors are read only while a
 * rebind runs, so a later theme change shows only after invalidateAll is called again.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class DialogInputPasswordBindingImpl extends DialogInputPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only group_cancel is mapped by id, to slot 7. The other views fill slots 0 to 6 of the
        // bindings array without an entry here.
        sViewsWithIds.put(R.id.group_cancel, 7);
    }

    /**
     * The all-bits-set start value makes the binding pending before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogInputPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 through 7, and 7 is the highest one used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogInputPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as tvTitle 1, tvContent 2, viewLine 3, viewLine2 4, btnCancel 5, btnConfirm 6
        // and groupCancel 7. The arguments follow the superclass parameter order instead.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            );
        // Clears the tags on every view that later receives a color. groupCancel and the root are
        // handled separately.
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        this.viewLine2.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view.
        setRootTag(root);
        // Sets the dirty bit, so the first executeBindings applies the theme colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which is where the colors are actually written.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind was requested after the last executeBindings cleared the
            // flag.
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
        // No observable fields exist, so a field change never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the flags and resets them in one locked step. An invalidateAll that arrives
        // during the color work therefore sets the bit again and triggers another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int confirmTextColor;
        int textColor;
        int lineColor;
        // colors come from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
            confirmTextColor = ThemeManager.getInstance().getCurrentTheme().getConfirmTextColor();
            // The title color is read once and used for the cancel, content and title text; the
            // confirm button gets its own color.
            textColor = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
            lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        } else {
            // These zeros are only placeholders: the same 0x1 test guards the setters, so they are
            // never applied.
            confirmTextColor = 0;
            textColor = 0;
            lineColor = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(textColor);
            this.btnConfirm.setTextColor(confirmTextColor);
            this.tvContent.setTextColor(textColor);
            this.tvTitle.setTextColor(textColor);
            // convertColorToDrawable wraps the int color in a drawable so that it can be set as a
            // background. Both dividers get the same line color.
            ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(lineColor));
            ViewBindingAdapter.setBackground(this.viewLine2, Converters.convertColorToDrawable(lineColor));
        }
    }
}
