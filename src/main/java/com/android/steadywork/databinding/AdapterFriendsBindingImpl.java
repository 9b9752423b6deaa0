/*
 * Concrete binding for adapter_friends that maps six view slots and sets one background color from
 * the current theme. The constructor calls mapBindings with sViewsWithIds, passes the slots to the
 * parent, clears the tags on the bound views and calls invalidateAll. invalidateAll sets dirty bit
 * 0x1 and requests a rebind. executeBindings then clears the flags under the lock and, if the bit
 * was set, paints mboundView1 with the theme's line color. No variables or observable fields are
 * bound.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterFriendsBindingImpl extends AdapterFriendsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 come from these ids. Slot 0 is the root rlContent and slot 1 is
        // mboundView1, the only view the binding writes to.
        sViewsWithIds.put(R.id.img_header, 2);
        sViewsWithIds.put(R.id.ll_name, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_company, 5);
    }
    // views
    @NonNull
    private final android.view.View mboundView1;

    public AdapterFriendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterFriendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order: tvCompany is slot 5 and tvName is slot 4, the
        // reverse of their order in sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        // Tags on the mapped views are cleared once the views have been found.
        this.rlContent.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings apply the line color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single dirty bit this layout uses.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a concurrent invalidateAll still leaves its
        // bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Color comes from the current theme
        int lineColor = (dirtyFlags & 0x1L) != 0 ? ThemeManager.getInstance().getCurrentTheme().getLineColor() : 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // setBackground takes a drawable, so the color int is converted first.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(lineColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
