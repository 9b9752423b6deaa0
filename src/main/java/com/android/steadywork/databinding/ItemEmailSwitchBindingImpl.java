/*
 * Concrete binding for the email switch item: it maps the inflated views into the abstract
 * binding's fields and tints the selection icon with the current theme's tint color. invalidateAll
 * sets dirty bit 0 and requests a rebind. executeBindings takes and clears the flags under the
 * instance lock, then applies the tint only if bit 0 was set, so the theme is read again only
 * after the next invalidation.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class ItemEmailSwitchBindingImpl extends ItemEmailSwitchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ID-mapped views fill slots 2 to 6. Slot 0 is the root swipe layout, and slot 1, the
        // selection icon, is absent here because mapBindings finds it through its layout tag
        // rather than its ID.
        sViewsWithIds.put(com.android.steadywork.R.id.root, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_email, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_error, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.right, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.btn_delete, 6);
    }

    public ItemEmailSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemEmailSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Both views were located by tag, so their tags are cleared once mapping is done.
        this.ivSelected.setTag(null);
        this.swipeRevealLayout.setTag(null);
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
        // Copying then zeroing in one synchronized block means an invalidateAll arriving
        // mid-update sets bit 0 again and triggers one more pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemEmailSwitchIvSelectedTintColorInt0 = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                itemEmailSwitchIvSelectedTintColorInt0 = ThemeManager.getInstance().getCurrentTheme().getTintColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
                this.ivSelected.setTintColor(itemEmailSwitchIvSelectedTintColorInt0);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
