/*
 * Connects the vote-question choice row to its views and colours the title with the current
 * theme's title colour. The constructor maps three views and clears their tags. It then calls
 * invalidateAll, which sets the one dirty bit and requests a rebind. executeBindings takes and
 * clears that bit under the lock. Only when the bit was set does it read the colour from
 * ThemeManager and apply it to tvTitle. No variables or observed fields feed the bit, so a theme
 * change reaches the row only through another invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class ItemVoteQuestionChoiceBindingImpl extends ItemVoteQuestionChoiceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rvOptions is the only view found by id, and it goes into slot 2 of the bindings array.
        // Slots 0 and 1 are filled from the views' binding tags.
        sViewsWithIds.put(com.android.steadywork.R.id.rvOptions, 2);
    }

    public ItemVoteQuestionChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds an array of three view slots from root. The private constructor casts
        // slots 0, 2 and 1 to the layout, list and title fields, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemVoteQuestionChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the lookup tags after mapping leaves the views untagged. setRootTag then ties
        // the root back to this binding.
        this.itemLayout.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit executeBindings tests, so this still marks the title colour
                // as stale.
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
        // The layout declares no variables, so every id is reported as set and nothing is stored.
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
            // The flags are copied and zeroed under the lock. An invalidateAll that arrives
            // mid-bind therefore sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cursorTvTitleTextColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // The colour is read when the bind runs, so it follows whichever theme is current
            // then.
            cursorTvTitleTextColor = ThemeManager.getInstance().getCurrentTheme().getTitleTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvTitle.setTextColor(cursorTvTitleTextColor);
        }
    }
    // all bits set: everything is dirty until the first binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
