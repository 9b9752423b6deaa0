/*
 * Fills the transfer module binding's fields from the inflated layout and applies the current
 * theme's text colours to the module name and description. Change tracking is a single dirty bit.
 * The constructor and invalidateAll set it and request a rebind, and executeBindings consumes it,
 * reads both colours from ThemeManager and sets them. Nothing else in the class sets the bit, so
 * colours are read again only after another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

import app.theme.ThemeManager;

public class ItemServiceChatTransferModuleBindingImpl extends ItemServiceChatTransferModuleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions: llContent goes to slot 3 and ivRadio to
        // slot 4 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llContent, 3);
        sViewsWithIds.put(R.id.ivRadio, 4);
    }

    public ItemServiceChatTransferModuleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: slot 0 is the root, slots 1 and 2 the name and description,
        // and slots 3 and 4 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemServiceChatTransferModuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (FastImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the marker tags used to find bound views during mapping.
        this.itemRoot.setTag(null);
        this.tvModuleDesc.setTag(null);
        this.tvModuleName.setTag(null);
        setRootTag(root);
        // Marks the colours dirty and schedules the first colour pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use, and it stands for the theme text colours.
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
        // With a local field count of 0, there are no observed fields to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means an invalidateAll that races with
        // this pass sets a fresh bit that is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorBg = 0;
        int androidColorR = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                // The name gets the primary text colour through androidColorR, and the description
                // gets the secondary one through androidColorBg.
                androidColorR = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                androidColorBg = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvModuleDesc.setTextColor(androidColorBg);
            this.tvModuleName.setTextColor(androidColorR);
        }
    }
    // all bits set: everything needs binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
