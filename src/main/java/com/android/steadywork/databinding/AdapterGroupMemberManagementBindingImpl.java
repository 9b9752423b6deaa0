/*
 * Fills in the member-management row: the constructor finds the layout's views once, and each
 * rebind paints an unnamed view's background and two text colors from ThemeManager's current
 * theme. One dirty bit, 0x1, drives the cycle: invalidateAll sets it and requests a rebind, and
 * executeBindings reads and clears it under the object lock, applying the theme only if it was
 * set. Nothing observable is tracked, so a theme switch reaches these views only when
 * invalidateAll is called again.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterGroupMemberManagementBindingImpl extends AdapterGroupMemberManagementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: slots 4 to 7 are found by id, while slots
        // 0 to 3 are not listed and are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_sel_bg, 4);
        sViewsWithIds.put(R.id.img_sel, 5);
        sViewsWithIds.put(R.id.img_header, 6);
        sViewsWithIds.put(R.id.tag_view, 7);
    }
    @NonNull
    private final android.view.View mboundView3;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AdapterGroupMemberManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the bindings array length, one slot for each index 0 to 7 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterGroupMemberManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to argument: 6 imgHeader, 5 imgSel, 4 imgSelBg, 0 rlContent, 7 tagView, 2
        // tvCompany, 1 tvNickname. This order must match the parent constructor's parameters, or
        // views land in the wrong fields or the casts fail.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.android.steadywork.app.widget.tagView.TagView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The view in slot 3 has no public field; it is kept only so executeBindings can set its
        // background.
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.rlContent.setTag(null);
        this.tvCompany.setTag(null);
        this.tvNickname.setTag(null);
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
            // Copying and then zeroing the flags inside the lock means an invalidateAll that
            // arrives after this point sets the bit again and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int theme_imageOtherBg = 0;
        int theme_textMainColor = 0;
        int theme_textSecondColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
                theme_textSecondColor = ThemeManager.getInstance().getCurrentTheme().getTextSecondColor();
                theme_textMainColor = ThemeManager.getInstance().getCurrentTheme().getTextMainColor();
                theme_imageOtherBg = ThemeManager.getInstance().getCurrentTheme().getImageOtherBg();
        }
        // The same bit is tested again, so the zero defaults above are never applied. For a theme
        // color c, the background becomes a ColorDrawable of c.
        if ((dirtyFlags & 0x1L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(theme_imageOtherBg));
            this.tvCompany.setTextColor(theme_textSecondColor);
            this.tvNickname.setTextColor(theme_textMainColor);
        }
    }
}
