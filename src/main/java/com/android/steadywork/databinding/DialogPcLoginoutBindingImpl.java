/*
 * Themes a two-button dialog. The confirm button takes the primary colour, the cancel button and
 * title take the text colour, and both dividers take the line colour. The constructor takes the
 * root and five child views from the array filled by mapBindings, clears their tags and calls
 * invalidateAll. That call sets dirty bit 0x1 and requests a rebind. executeBindings takes and
 * clears the bit under the lock, reads the three colours from ThemeManager's current theme and
 * applies them. Neither variables nor observed fields exist, so colours refresh only after
 * invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.theme.ThemeManager;

public class DialogPcLoginoutBindingImpl extends DialogPcLoginoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * All bits set at first, so the binding counts as pending from construction; executeBindings
     * tests only bit 0x1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DialogPcLoginoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int primaryColor = 0;
        int textColor = 0;
        int lineColor = 0;
        // Taking and zeroing the flags under the lock lets an invalidateAll that runs during the
        // pass set the bit again for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // The colours are fetched only when the bit is set; the apply block tests the same bit, so
        // the zero defaults are never written.
        if ((dirtyFlags & 0x1L) != 0) {
            primaryColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryColor();
            textColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
            lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            this.btnCancel.setTextColor(textColor);
            // Confirm uses the primary colour while cancel keeps the plain text colour, which sets
            // the two buttons apart.
            this.btnConfirm.setTextColor(primaryColor);
            this.tvTitle.setTextColor(textColor);
            ViewBindingAdapter.setBackground(this.viewLine, Converters.convertColorToDrawable(lineColor));
            // Both dividers get drawables built from the same line colour.
            ViewBindingAdapter.setBackground(this.viewLine2, Converters.convertColorToDrawable(lineColor));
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
        // Returns true for any id without storing anything.
        return true;
    }

    private DialogPcLoginoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] and [5] fill the cancel and confirm slots, [1] the title, and [2] and [3]
        // the two dividers.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.btnCancel.setTag(null);
        this.btnConfirm.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.viewLine.setTag(null);
        this.viewLine2.setTag(null);
        // Links the root view to this binding after the child tags are cleared.
        setRootTag(root);
        // Queues the first theme pass.
        invalidateAll();
    }

}
