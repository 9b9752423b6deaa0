/*
 * Concrete letter header binding that tints the header text with the current theme's secondary
 * text colour. Construction maps the root, which is the only slot, to tvLetter, clears that view's
 * tag and calls invalidateAll, so a rebind is requested at once. mDirtyFlags is the shared state:
 * invalidateAll sets it to 1 under the lock, hasPendingBindings reads it, and executeBindings
 * swaps it to zero. When bit 0x1 was set, executeBindings reads ThemeManager and applies the
 * colour. Because no variable or observed field sets the flag, the colour is refreshed only
 * through invalidateAll.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class ItemContactCompanyLetterHeaderBindingImpl extends ItemContactCompanyLetterHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {

        // There are no included layouts and no views looked up by id; the root is the only mapped
        // view.
        sIncludes = null;

        sViewsWithIds = null;

    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemContactCompanyLetterHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,

                                                     @NonNull View root) {

        // A slot count of 1 means bindings[0] is the root, which is the TextView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));

    }

    private ItemContactCompanyLetterHeaderBindingImpl(DataBindingComponent bindingComponent,

                                                      View root, Object[] bindings) {

        super(bindingComponent, root, 0, (TextView) bindings[0]);

        // Clears the binding tag that mapBindings used to locate the view.
        this.tvLetter.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // Bit 0x1 is the only flag, and it covers the theme colour.
            mDirtyFlags = 1;

        }

        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (mDirtyFlags != 0) {

                return true;

            }

        }

        return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        return variableSet;

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;

    }

    @Override
    public void executeBindings() {

        long dirtyFlags = 0;


        synchronized (this) {

            // Reading and clearing under the lock means an invalidateAll that arrives after this
            // point sets the flag again and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        int PC = 0;

        if ((dirtyFlags & 0x1L) != 0) {

            // The theme is looked up on every pass, so a changed theme appears only after the next
            // invalidateAll.
            PC = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        }


        if ((dirtyFlags & 0x1L) != 0) {

            this.tvLetter.setTextColor(PC);
        }

    }

}
