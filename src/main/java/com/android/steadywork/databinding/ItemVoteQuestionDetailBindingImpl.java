/*
 * Binds the vote-question detail row and sets the title's text colour from the current theme. The
 * constructor takes the views mapped by mapBindings, drops their tags, links the root and calls
 * invalidateAll to schedule a first pass. That call narrows the all-ones starting flags to the
 * single bit 0x1. executeBindings swaps the flags for zero under the lock and, when that bit was
 * set, applies ThemeManager's title colour to tvTitle. No variables or observed fields exist here,
 * so the colour is reapplied only after invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class ItemVoteQuestionDetailBindingImpl extends ItemVoteQuestionDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rvOptions is found by id into slot 2. The root and tvTitle fill slots 0 and 1 from their
        // binding tags.
        sViewsWithIds.put(com.android.steadywork.R.id.rvOptions, 2);
    }

    public ItemVoteQuestionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 sizes the array of mapped views. It must cover the highest slot used,
        // which is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemVoteQuestionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Only the tagged views, the layout and the title, have their tags cleared. rvOptions was
        // found by id and has no tag to clear.
        this.itemLayout.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Without this pass the title would keep the colour from the layout until something else
        // called invalidateAll.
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
            // This is true before the first pass, because the all-ones start value or 0x1 is still
            // present.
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
        // The local field count is 0, so no observed field exists and this always reports no
        // change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock means hasPendingBindings turns false as soon as this pass
            // begins.
            mDirtyFlags = 0;
        }
        int cursorTvTitleTextColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            cursorTvTitleTextColor = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The setter is guarded by the same bit. With flags at 0 the view keeps the last
            // colour applied.
            this.tvTitle.setTextColor(cursorTvTitleTextColor);
        }
    }
    // all bits set: everything is dirty until the first binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
