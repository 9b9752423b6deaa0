/*
 * Concrete contact header binding that colours tvContent with the current theme's header text
 * colour. mapBindings fills two slots: slot 0 is the root ConstraintLayout, which is kept
 * privately, and slot 1 is the text view. The constructor clears both views' tags and calls
 * invalidateAll, which sets mDirtyFlags to 1 and requests a rebind. executeBindings takes and
 * zeroes the flags under the lock. When bit 0x1 was set, it reads the header colour from
 * ThemeManager and applies it. hasPendingBindings reports whether any flag is still set.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class ItemContactHeaderBindingImpl extends ItemContactHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {

        // No includes and no id-only views; both mapped views carry binding tags.
        sIncludes = null;

        sViewsWithIds = null;

    }

    /**
     * Root layout, kept here only so its tag can be cleared.
     */
    @NonNull

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Every bit is set initially; the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemContactHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,

                                        @NonNull View root) {

        // Two slots: 0 is the root ConstraintLayout and 1 is the header text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));

    }

    private ItemContactHeaderBindingImpl(DataBindingComponent bindingComponent,

                                         View root, Object[] bindings) {

        super(bindingComponent, root, 0, (TextView) bindings[1]);

        this.mboundView0 = (ConstraintLayout) bindings[0];

        // Clears the binding tags that mapBindings used to find the root and the text view.
        this.mboundView0.setTag(null);

        this.tvContent.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // 0x1 is the single dirty bit, covering the header text colour.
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

            // Taking the flags and resetting them atomically means an invalidateAll that arrives
            // later is kept for the next pass.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        int PC = 0;

        if ((dirtyFlags & 0x1L) != 0) {

            // Looked up on every pass, so a new theme applies after invalidateAll.
            PC = ThemeManager.getInstance().getCurrentTheme().getHeaderTextColor();
        }


        if ((dirtyFlags & 0x1L) != 0) {

            this.tvContent.setTextColor(PC);
        }

    }

}
