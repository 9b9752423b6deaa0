/*
 * Applies the current theme's background colour to one unnamed view of the
 * adapter_select_external_friend layout. Construction maps 15 views into a slot array, passes the
 * named ones to AdapterSelectExternalFriendBinding, keeps slot 1 privately as mboundView1, and
 * marks everything dirty. invalidateAll sets the single dirty bit and schedules a rebind, and
 * executeBindings clears that bit under the lock before reading ThemeManager. The only way shown
 * for a theme change to reach the view is another invalidateAll, because no variables or fields
 * are observed.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterSelectExternalFriendBindingImpl extends AdapterSelectExternalFriendBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 (the root and mboundView1) are not listed here because they are found by
        // binding tags. Every other named view gets a fixed slot from 2 to 14.
        sViewsWithIds.put(R.id.rl_select, 2);
        sViewsWithIds.put(R.id.img_select, 3);
        sViewsWithIds.put(R.id.rl_header, 4);
        sViewsWithIds.put(R.id.img_header, 5);
        sViewsWithIds.put(R.id.view_file_icon_bg, 6);
        sViewsWithIds.put(R.id.img_file, 7);
        sViewsWithIds.put(R.id.view_external, 8);
        sViewsWithIds.put(R.id.cl_title, 9);
        sViewsWithIds.put(R.id.tv_nickname, 10);
        sViewsWithIds.put(R.id.tag_view, 11);
        sViewsWithIds.put(R.id.tv_name, 12);
        sViewsWithIds.put(R.id.tv_company, 13);
        sViewsWithIds.put(R.id.img_more, 14);
    }
    /**
     * The only view that receives a theme value. It has no id, so it is held privately here and
     * not exposed through AdapterSelectExternalFriendBinding.
     */
    @NonNull
    private final android.view.View mboundView1;

    public AdapterSelectExternalFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0, mboundView1 at 1 and the thirteen ids above at 2 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AdapterSelectExternalFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (android.view.View) bindings[6]
            );
        this.mboundView1 = (android.view.View) bindings[1];
        // Clears the binding tags on the two tag-located views once they are found.
        this.mboundView1.setTag(null);
        this.rlContent.setTag(null);
        // Stores this binding on the root, so a later bind on the same view reuses it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is tested, so this single bit replaces the all-ones initial value.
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
        // Copying and clearing under one lock ensures an invalidateAll that arrives mid-pass sets
        // the bit again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mboundView0AndroidColorAttrBackgroundColor = 0;

        // When no bit is set, ThemeManager is not called and mboundView1 keeps its current
        // background.
        if ((dirtyFlags & 0x1L) != 0) {
                // background color comes from the current theme
                mboundView0AndroidColorAttrBackgroundColor = ThemeManager.getInstance().getCurrentTheme().getBackgroundColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The int colour becomes a ColorDrawable, so mboundView1 is filled solid with the
            // theme background.
            ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(mboundView0AndroidColorAttrBackgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
