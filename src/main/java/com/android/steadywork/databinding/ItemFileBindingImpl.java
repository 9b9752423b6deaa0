/*
 * Binds the item_file layout, whose only bound value is the background of one view, colored with
 * the current theme's divider color. The constructor maps six views, passes four to
 * ItemFileBinding and keeps the root and that background view itself. invalidateAll then sets the
 * single dirty bit and requests a rebind. executeBindings takes and clears the bit under the lock,
 * reads the divider color, wraps it in a drawable and sets it as the background. Nothing else sets
 * the bit, so a theme change shows only after another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemFileBindingImpl extends ItemFileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_size, 4);
        // Slots 2 to 5 come from these ids. Slot 0 is the root and slot 1 the background view,
        // giving the 6 slots asked of mapBindings.
        sViewsWithIds.put(R.id.iv_next, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundRoot;
    @NonNull
    private final android.view.View boundBackground;

    public ItemFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match ItemFileBinding's parameters: 2 image, 5 next, 3 content, 4
        // size.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.boundBackground = (android.view.View) bindings[1];
        this.boundBackground.setTag(null);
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
            // Copying and clearing together means an invalidateAll during the work sets the bit
            // again and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorVariable = 0;
        android.graphics.drawable.Drawable androidxDatabindingAdaptersConvertersConvertColorToDrawableViewColor = null;

        if ((dirtyFlags & 0x1L) != 0) {
            colorVariable =
                        ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // The int color becomes a ColorDrawable because setBackground takes a drawable.
            androidxDatabindingAdaptersConvertersConvertColorToDrawableViewColor = androidx.databinding.adapters.Converters.convertColorToDrawable(colorVariable);
        }
        if ((dirtyFlags & 0x1L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.boundBackground, androidxDatabindingAdaptersConvertersConvertColorToDrawableViewColor);
        }
    }
    // bit 0 set: the theme color still has to be applied
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
