/*
 * Builds the notice attachment row binding. mapBindings resolves five views; the constructor hands
 * four to the superclass and keeps the root layout itself. Each rebind colours the size text with
 * the theme's secondary colour and the title with its primary colour. A single dirty bit guards
 * that work: construction and invalidateAll set it, and the start of executeBindings clears it. A
 * theme change therefore shows only after the next invalidateAll.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemNoticeFileBindingImpl extends ItemNoticeFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon and delete button (slots 3 and 4) are found by id. Slots 0 to 2, the root plus
        // the title and size texts, come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_attachment, 3);
        sViewsWithIds.put(R.id.img_delete, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ItemNoticeFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemNoticeFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root is kept in this class because the superclass exposes no field for it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAttachmentSize.setTag(null);
        this.tvAttachmentTitle.setTag(null);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


    int androidColorSecondary = 0;
    int androidColorPrimary = 0;

        // Both colours come from the current theme within one pass. With mDirtyFlags at 0x1 both
        // texts repaint; at 0 nothing is read or set.
        if ((dirtyFlags & 0x1L) != 0) {
            androidColorSecondary = ThemeManager.getInstance().getCurrentTheme().getColorSecondary();
            androidColorPrimary = ThemeManager.getInstance().getCurrentTheme().getColorPrimary();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            this.tvAttachmentSize.setTextColor(androidColorSecondary);
            this.tvAttachmentTitle.setTextColor(androidColorPrimary);
        }
    }
}
