/*
 * Concrete binding for the custom-emoji row. It maps six views and sets the text colors of the
 * group and time labels from the current theme. The constructor fills the slot array, passes each
 * slot to the matching parent parameter, clears the binding tags, and calls invalidateAll to
 * schedule the first pass. During executeBindings, the flags are read and reset under the lock. If
 * bit 0x1 was set, the primary color goes to tvGroupName and the secondary color goes to tvTime.
 * setVariable and onFieldChange do no work, so a new pass starts only through invalidateAll.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

public class AdapterCollectCustomEmojiMessageBindingImpl extends AdapterCollectCustomEmojiMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives fixed slots to views found by id: tvName in slot 3, title_divider in slot 4 and
        // ivImage in slot 5. Slots 0 to 2 are the root and the two tagged labels.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.tvName, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.title_divider, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.ivImage, 5);
    }

    public AdapterCollectCustomEmojiMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indexes 0 through 5, where ivImage sits at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterCollectCustomEmojiMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts the slots in the parent's parameter order. For example, slot 5 becomes ivImage, 0
        // becomes llItem, 1 becomes tvGroupName and 2 becomes tvTime.
        super(bindingComponent, root, 0
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears tags only on the root and the two tagged labels. The ids of tvName, titleDivider
        // and ivImage are left alone.
        this.llItem.setTag(null);
        this.tvGroupName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, so the first color pass sees every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, so setting it replaces the field's initial all-ones
                // value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until the next executeBindings consumes the flag.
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
        // The snapshot and reset share one lock, so an invalidateAll that arrives during the pass
        // sets the bit again for the following pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColorAndroidColorBlack = 0;
        int androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColorAndroidColorBlackBegin = 0;

        if ((dirtyFlags & 0x1L) != 0) {
            // Reads the current theme on each pass. tvName is not colored and keeps its layout
            // color.
            androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColorAndroidColorBlack = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColorAndroidColorBlackBegin = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.tvGroupName.setTextColor(androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColorAndroidColorBlack);
            this.tvTime.setTextColor(androidxDatabindingViewDataBindingSafeUnboxTvTimeTextColorAndroidColorBlackBegin);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
