/*
 * Concrete cloud-quote binding: it maps the inflated views into array slots, hands them to its
 * parent, and on each binding pass colours the revoked-message label with the current theme's text
 * colour from ThemeManager. The single dirty bit set by invalidateAll gates that colouring step.
 * executeBindings takes and clears the bit under the lock, then applies the colour outside it.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tuikit.tuichat.R;

import app.theme.ThemeManager;

public class ChatReplyQuoteShareCloudBindingImpl extends ChatReplyQuoteShareCloudBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1, the revoked-message label, is not listed here; mapBindings fills it from that
        // view's binding tag, since it carries a bound text colour. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_root, 2);
        sViewsWithIds.put(R.id.ll_title, 3);
        sViewsWithIds.put(R.id.iv_cloud_icon, 4);
        sViewsWithIds.put(R.id.tv_cloud, 5);
        sViewsWithIds.put(R.id.ll_files, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ChatReplyQuoteShareCloudBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 covers slots 0 through 6 from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatReplyQuoteShareCloudBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.MiddleEllipsisTextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the label's binding tag once its slot is filled, just as for the root.
        this.tvMessageRevoked.setTag(null);
        setRootTag(root);
        // Sets the dirty bit, so the first pass applies the theme colour.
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
    public void executeBindings() {
        // Copying and zeroing the flags inside the lock means an invalidateAll that arrives during
        // this pass sets the bit again for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorTextColor = 0;

        // Both checks test the same bit. With flags 0x1 the theme colour is read and applied; with
        // flags 0 the label keeps its current colour.
        if ((dirtyFlags & 0x1L) != 0) {
            // text color of the current theme
            androidColorTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The colour is read at bind time, so a later theme change shows only after another
            // invalidateAll and pass.
            this.tvMessageRevoked.setTextColor(androidColorTextColor);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever marks the binding dirty.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
