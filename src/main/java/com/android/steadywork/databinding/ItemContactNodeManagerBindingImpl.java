/*
 * Locates the three views of item_contact_node_manager by binding tag and colors them with the
 * current theme's accent color. The constructor fills a three-slot array through mapBindings,
 * keeps the label as mboundView2, clears the tags and calls invalidateAll, which sets dirty bit
 * 0x1 and requests a rebind. executeBindings takes and clears that bit under the lock and, when it
 * was set, tints the add icon and colors the label with the same value.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemContactNodeManagerBindingImpl extends ItemContactNodeManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With sViewsWithIds null no view is found by id: slot 0 is the LinearLayout root, slot 1
        // the icon and slot 2 the label, all from their tags.
        sViewsWithIds = null;
    }
    /**
     * The label is held here because the base class has no field for it.
     */
    @NonNull
    private final TextView mboundView2;

    public ItemContactNodeManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemContactNodeManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FastImageView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        this.ivAddContact.setTag(null);
        this.managerContact.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the one flag executeBindings tests; setting it forces the accent
                // color to be reapplied on the next pass.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps a concurrent invalidateAll from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textSecondary = 0;
        // Color is taken from the current theme
        if ((dirtyFlags & 0x1L) != 0) {
            // The local is named textSecondary but holds the accent color, and the icon and the
            // label both receive it.
            textSecondary = ThemeManager.getInstance().getCurrentTheme().getAccentColor();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // setImageTintList exists from API 21; on older builds the icon keeps its own tint
            // while the label is still recolored.
            if(getBuildSdkInt() >= 21) {
                this.ivAddContact.setImageTintList(Converters.convertColorToColorStateList(textSecondary));
            }
            this.mboundView2.setTextColor(textSecondary);
        }
    }
    /**
     * Overwritten with 0x1 by invalidateAll in the constructor, since field initializers run after
     * the base constructor returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
