/*
 * Applies the current theme's colours to a dialog's confirm button, title, content text and
 * divider line. The constructor picks the root and four child views out of the inflated layout and
 * calls invalidateAll. invalidateAll sets the single dirty bit and asks for a rebind.
 * executeBindings then takes and clears that bit under the lock, reads three colours from
 * ThemeManager and pushes them onto the views. No variables or observed fields exist, so only a
 * full invalidation causes a refresh.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.theme.ThemeManager;

public class DialogMessageRevokeAlertBindingImpl extends DialogMessageRevokeAlertBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so a binding is pending even before the constructor's
     * invalidateAll; only bit 0x1 is ever tested.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DialogMessageRevokeAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int buttonColor = 0;
        int textColor = 0;
        int lineColor = 0;
        // Copying and clearing under the lock means an invalidateAll that arrives after the clear
        // sets the bit again, and its rebind request gives it a pass of its own.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // The colours stay 0 when the bit is clear, but the next block tests the same bit, so a
        // zero colour is never applied.
        if ((dirtyFlags & 0x1L) != 0) {
            buttonColor = ThemeManager.getInstance().getCurrentTheme().getButtonColor();
            textColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
            lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            this.btnConfirm.setTextColor(buttonColor);
            this.tvContent.setTextColor(textColor);
            this.tvTitle.setTextColor(textColor);
            // The divider gets a colour drawable built from the line colour integer rather than a
            // text colour.
            ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(lineColor));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing.
        return true;
    }

    /**
     * mapBindings filled five slots: index 0 is the root layout and 1 to 4 are the child views
     * passed up here.
     */
    private DialogMessageRevokeAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        // Clears the tags that mapBindings read from each view; setRootTag then links the root
        // view to this binding.
        this.btnConfirm.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        setRootTag(root);
        // Schedules the first theme pass.
        invalidateAll();
    }

}
