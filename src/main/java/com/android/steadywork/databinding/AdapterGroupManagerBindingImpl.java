/*
 * Maps the item layout into a six-slot array, hands five views to the parent and keeps the root
 * ConstraintLayout as mboundView0. When its dirty bit is set, executeBindings reads the line, name
 * and action colours from ThemeManager's current theme. It applies them to line's background,
 * tvName and tvRemove. invalidateAll sets that bit and asks for a rebind; executeBindings clears
 * it under the instance lock.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class AdapterGroupManagerBindingImpl extends AdapterGroupManagerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // img_add and img_header land in slots 4 and 5. Slots 0 to 3 are not listed and are the
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_add, 4);
        sViewsWithIds.put(R.id.img_header, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterGroupManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterGroupManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent: slot 4 is imgAdd, 5 is imgHeader, 3 is line, 1
        // is tvName and 2 is tvRemove. The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.line.setTag(null);
        // The root at slot 0 is not a parent field, so this class keeps it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvRemove.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1, which covers all three theme colours.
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
        // Takes a snapshot and resets under the lock, so a concurrent invalidateAll is not wiped
        // out once the views start updating.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int removeTextColor = 0;
        int nameTextColor = 0;
        int lineColor = 0;

        // For example, after construction the flags are 0x1, the mask is non-zero and all three
        // colours are fetched. With flags at 0 the locals stay 0 and the second block is skipped
        // too, so no view is set to colour 0.
        if ((dirtyFlags & 0x1L) != 0) {
            removeTextColor = ThemeManager.getInstance().getCurrentTheme().getActionTextColor();
            nameTextColor = ThemeManager.getInstance().getCurrentTheme().getNameTextColor();
            lineColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();
        }
        // line gets a drawable made from the line colour, and tvRemove uses the action text
        // colour.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdapter.setBackground(this.line, Converters.convertColorToDrawable(lineColor));
            this.tvName.setTextColor(nameTextColor);
            this.tvRemove.setTextColor(removeTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
