/*
 * Finds the cloud-share views once and gives tvCloud and tvMsgTime the theme's main text color.
 * The constructor fills six slots from the view tree, hands them to the parent, clears the lookup
 * tags and marks the binding dirty. executeBindings then applies the color once per invalidation.
 * Nothing in the layout is observed, so a later theme switch needs another invalidateAll to show.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tuikit.tuichat.R;

import app.theme.ThemeManager;

public class MessageAdapterContentShareCloudBindingImpl extends MessageAdapterContentShareCloudBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps a view without bindings to its slot, e.g. iv_cloud_icon to bindings[4].
        // Slots 0 to 2 come from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 3);
        sViewsWithIds.put(R.id.iv_cloud_icon, 4);
        sViewsWithIds.put(R.id.ll_files, 5);
    }

    public MessageAdapterContentShareCloudBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageAdapterContentShareCloudBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 5, ll_files, is the third view argument, so slot numbers and parameter positions
        // must not be mixed up when the layout changes.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.MiddleEllipsisTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // These three are the tag-found views; clearing the tags leaves them free for app use.
        this.clFile.setTag(null);
        this.tvCloud.setTag(null);
        this.tvMsgTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 covers the whole layout, so any invalidation repaints both
                // text views.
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
        // Reading and zeroing the flags together keeps an invalidation that arrives mid-pass from
        // being lost. Trace: flags 1 are copied, set to 0, the color is fetched and applied to
        // both views; a repeat call finds 0 and leaves them as they are.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // text color comes from the current theme
        int mainTextColor = 0;
        if ((dirtyFlags & 0x1L) != 0) {
            mainTextColor = ThemeManager.getInstance().getCurrentTheme().getMainTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvCloud.setTextColor(mainTextColor);
            this.tvMsgTime.setTextColor(mainTextColor);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
