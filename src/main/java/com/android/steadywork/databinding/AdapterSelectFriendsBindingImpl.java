/*
 * Applies the current theme's background colour to one unnamed child of the adapter_select_friends
 * layout. The constructor maps 11 views, passes the named ones to AdapterSelectFriendsBinding,
 * keeps the LinearLayout root and slot 1 privately, and sets the dirty bit. invalidateAll marks
 * that bit and schedules a rebind, and executeBindings clears it under the lock and then reads
 * ThemeManager. Nothing else sets the bit, so the theme is reapplied only after another
 * invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterSelectFriendsBindingImpl extends AdapterSelectFriendsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root (slot 0) and mboundView1 (slot 1) are found by binding tags, not by id. The
        // nine ids listed here fill slots 2 to 10.
        sViewsWithIds.put(R.id.rl_content, 2);
        sViewsWithIds.put(R.id.img_select, 3);
        sViewsWithIds.put(R.id.img_header, 4);
        sViewsWithIds.put(R.id.ll_name, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.ll_sign, 7);
        sViewsWithIds.put(R.id.tv_nickname_title, 8);
        sViewsWithIds.put(R.id.tv_sign, 9);
        sViewsWithIds.put(R.id.view_footer, 10);
    }
    /**
     * The root is kept here only so its binding tag can be cleared; AdapterSelectFriendsBinding
     * has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    private final android.view.View mboundView1;

    public AdapterSelectFriendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: two tagged views in slots 0 and 1 plus nine ids in slots 2 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AdapterSelectFriendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        // Clears the binding markers on the two tag-located views once mapping has found them.
        this.llRoot.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever checked, so the all-ones starting value is replaced by that
                // one bit.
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
        // Taking and zeroing the flags in one locked step means an invalidateAll during the pass
        // is not lost; it sets the bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mboundView1AndroidColorAttrBackgroundColor = 0;

        // If no bit is set, the theme is not read and mboundView1 keeps its current background.
        if ((dirtyFlags & 0x1L) != 0) {
                // background color comes from the current theme
                mboundView1AndroidColorAttrBackgroundColor = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Converters turns the int into a ColorDrawable, so mboundView1 is drawn as a solid
            // block of the theme background.
            ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(mboundView1AndroidColorAttrBackgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
