/*
 * Finds the three views of one shared-file entry and colors tvFileTitle with the theme's secondary
 * text color. The constructor maps three slots, clears the lookup tags, stores itself on the root
 * and invalidates. executeBindings applies the color once per invalidation.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tuikit.tuichat.R;

import app.theme.ThemeManager;

public class MessageAdapterContentShareCloudLayoutBindingImpl extends MessageAdapterContentShareCloudLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon is found by id, in slot 2; slots 0 and 1 come from binding tags.
        sViewsWithIds.put(R.id.iv_file_icon, 2);
    }

    public MessageAdapterContentShareCloudLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 3 is the slot count: clRoot 0, tvFileTitle 1, ivFileIcon 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MessageAdapterContentShareCloudLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.clRoot.setTag(null);
        this.tvFileTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, so any invalidation redoes the whole layout.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            // Taking and clearing the flags inside one lock means an invalidation arriving
            // afterward schedules a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // text color comes from the current theme
        int secondaryTextColor = (dirtyFlags & 0x1L) != 0 ? ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor() : 0;
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvFileTitle.setTextColor(secondaryTextColor);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
