/*
 * Binds the voter row and colours the name text from the current theme. The constructor maps three
 * views, keeps the root LinearLayout privately, clears tags and calls invalidateAll. invalidateAll
 * sets bit 0x1 and requests a rebind. executeBindings takes and clears the flags under the lock;
 * only when that bit was set does it apply ThemeManager's name colour to tvName. The avatar is
 * exposed but not touched by any binding step.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class ItemVoteVoterBindingImpl extends ItemVoteVoterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // ivAvatar is the only view found by id, and it lands in slot 2. The root and tvName fill
        // slots 0 and 1 from their tags.
        sViewsWithIds.put(com.android.steadywork.R.id.ivAvatar, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemVoteVoterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemVoteVoterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is avatar from slot 2, then name from slot 1, matching the parent
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // ivAvatar has no tag to clear because it was found by id.
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any pending bits are replaced by 0x1, the only bit that executeBindings checks.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock lets a concurrent invalidateAll schedule a
            // separate pass.
            mDirtyFlags = 0;
        }
        int cursorTvNameTextColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // getNameTextColor is read from the theme current at bind time.
            cursorTvNameTextColor = ThemeManager.getInstance().getCurrentTheme().getNameTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // When the bit is clear the view is left alone and keeps its last colour.
            this.tvName.setTextColor(cursorTvNameTextColor);
        }
    }
    // all bits set: everything is dirty until the first binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
