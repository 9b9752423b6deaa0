/*
 * Applies the current theme's text and divider colors to a row of the adapter_group_all_user
 * layout. The public constructor maps the view tree into 13 slots. The private constructor passes
 * the views to the base class, keeps two extra tagged views, clears the lookup tags and
 * invalidates. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under a
 * lock: one set bit means one repaint pass reads three theme colors and writes them to six views.
 */
package com.android.steadywork.databinding;

import android.view.View;

import app.theme.ThemeManager;

public class AdapterGroupAllUserBindingImpl extends AdapterGroupAllUserBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 5 go to tagged views, with the root at slot 0, so views found only by id
        // start at 6. The size 13 passed to mapBindings is the top slot, 12, plus one.
        sViewsWithIds.put(com.android.steadywork.R.id.img_select, 6);
        sViewsWithIds.put(com.android.steadywork.R.id.img_header, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_company_2, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_pc_online, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.img_identity, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.ll_nikname, 11);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_company, 12);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView2;
    /**
     * mboundView2 and mboundView5 are tagged but have no id, so the base class has no field for
     * them and this class keeps them.
     */
    @androidx.annotation.NonNull
    private final android.view.View mboundView5;

    public AdapterGroupAllUserBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AdapterGroupAllUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rlContent receives slot 0, the root view itself.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        // Clears the tags that mapBindings used to find these views.
        this.rlContent.setTag(null);
        this.tvLeader.setTag(null);
        this.tvName.setTag(null);
        this.tvNikname.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass, so the theme colors apply right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier flag value with the one bit that executeBindings tests.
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

    /**
     * No variables are held, so the id and value go unused.
     */
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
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
        // Taking and clearing the flags together means a later invalidateAll is never lost to this
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeSecondaryTextColor = 0;
        int themePrimaryTextColor = 0;
        int themeDividerColor = 0;
        // With flags 0x1, all three colors are read. With flags 0, the locals stay 0 but are never
        // written, because the second test fails as well.
        if ((dirtyFlags & 0x1L) != 0) {
                // read the current theme's colors
                themeSecondaryTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
                themePrimaryTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
                themeDividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        // The secondary color goes to three text views, the primary color only to tvName, and the
        // divider color to mboundView5's background.
        if ((dirtyFlags & 0x1L) != 0) {
            this.mboundView2.setTextColor(themeSecondaryTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, androidx.databinding.adapters.Converters.convertColorToDrawable(themeDividerColor));
            this.tvLeader.setTextColor(themeSecondaryTextColor);
            this.tvName.setTextColor(themePrimaryTextColor);
            this.tvNikname.setTextColor(themeSecondaryTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
