/*
 * Binds the company tag layout and paints the background of one untyped child view with a color
 * from the current theme. mapBindings fills five slots, and the private constructor casts them
 * into the base fields and keeps slot 1 for itself. executeBindings copies and clears mDirtyFlags
 * under this object's lock. When bit 0x1 was set, it reads the tag background color from
 * ThemeManager, converts it to a drawable and sets that as the child's background. The color is
 * read only during a pass, so a theme change shows only after invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.theme.ThemeManager;

public class LayoutCompanyTagBindingImpl extends LayoutCompanyTagBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 2 to 4, and slot 1 is left for the child located by its binding tag.
        // With the root at 0, that makes the five slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tag_recycler_view, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.view_shadow, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.fl_menu, 4);
    }
    @NonNull
    private final android.view.View mboundView1;

    public LayoutCompanyTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutCompanyTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order: root from slot 0, menu from 4, tag list
        // from 2 and shadow from 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (com.android.steadywork.app.widget.tagView.TagRecyclerView) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Clears the root's tag and then the tagged child's tag, before setRootTag links the root
        // to this binding.
        this.companyList.setTag(null);
        // This child has a bound background but no field in the base class, so it is held here.
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so the first pass applies the background color.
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
            // This stays true from construction or invalidateAll until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any variableId and stores nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one lock means a concurrent invalidateAll marks the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeTagBackgroundColor = 0;

        // For example, after invalidateAll the copy is 0x1, so the color is read. If no
        // invalidation happened since the last pass, the copy is 0 and the theme is not queried.
        if ((dirtyFlags & 0x1L) != 0) {
                    themeTagBackgroundColor = ThemeManager.getInstance().getCurrentTheme().getCompanyTagBackgroundColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The color int is wrapped as a drawable because the background setter takes a
            // Drawable. It is set only when the bit is set, so the zero default never reaches the
            // view.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(themeTagBackgroundColor));
        }
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll then replaces that with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
