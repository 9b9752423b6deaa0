/*
 * Fills the fields of a recent conversation row from one scan of its view tree and colors the name
 * with the theme's secondary text color on each rebind. The constructor maps four slots, clears
 * the tags of the tag-mapped views, marks the binding dirty and asks for a rebind. executeBindings
 * reads and clears the flags under the object's lock and sets the color only when bit 0x1 was set.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

import app.theme.ThemeManager;

public class ItemRecentConversationBindingImpl extends ItemRecentConversationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 are found by ID; slot 0 (the root llItem) and slot 1 (tvName) are found
        // through tags, which the constructor then clears.
        sViewsWithIds.put(R.id.conversation_icon, 2);
        sViewsWithIds.put(R.id.view_external, 3);
    }

    public ItemRecentConversationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRecentConversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[3]
            );
        this.llItem.setTag(null);
        this.tvName.setTag(null);
        // setRootTag stores this binding on the root after the plain tags on llItem and tvName are
        // cleared.
        setRootTag(root);
        // Sets mDirtyFlags from its all-ones start to the single bit 0x1 and schedules the pass
        // that applies the color.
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
            // Copying and clearing under one lock means a concurrent invalidateAll leaves a fresh
            // bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int titleSmall = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                // text color comes from the current theme
                titleSmall = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // The color is read once per pass, so a theme change shows only after another
                // invalidateAll.
                this.tvName.setTextColor(titleSmall);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
