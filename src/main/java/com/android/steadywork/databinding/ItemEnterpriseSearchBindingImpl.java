/*
 * Binds an enterprise search list item whose only bound values are two text colors read from the
 * current ThemeManager theme. The constructor maps the views, then invalidateAll sets the one
 * dirty bit and requests a rebind. executeBindings takes and clears that bit under the lock, reads
 * the primary and hint colors and applies them. Nothing else sets the bit, so new theme colors
 * show only after another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemEnterpriseSearchBindingImpl extends ItemEnterpriseSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id, each with its slot in the bindings array. Slot 0 is the root and
        // slots 1 and 2 hold the two colored text views, which is why mapBindings is asked for 6
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardRoot, 3);
        sViewsWithIds.put(R.id.ivLogo, 4);
        sViewsWithIds.put(R.id.btnAction, 5);
    }
    @NonNull
    private final android.widget.LinearLayout boundRoot;

    public ItemEnterpriseSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemEnterpriseSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives views in its own parameter order, so slots 5, 3, 4, 2 and 1 are
        // picked out of sequence. It gets 0 local fields because nothing observable is bound.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.tvHint.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Copying and clearing in one locked step means an invalidateAll that lands during the
            // color work sets the bit again and causes a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tvHintTextColor = 0;
        int tvNameTextColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            tvNameTextColor =
                        ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
            tvHintTextColor =
                        ThemeManager.getInstance().getCurrentTheme().getHintTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvHint.setTextColor(tvHintTextColor);
            this.tvName.setTextColor(tvNameTextColor);
        }
    }
    // bit 0 set: the theme colors still have to be applied
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
