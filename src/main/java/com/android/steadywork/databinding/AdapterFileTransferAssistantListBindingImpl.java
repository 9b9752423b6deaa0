/*
 * Binds the file transfer assistant row, where the only bound value is a background colour taken
 * from the current theme's line colour. mapBindings gathers four views into an array: slot 0 is
 * the root, slot 1 is the coloured view, and slots 2 and 3 are found through the ids in
 * sViewsWithIds. The constructor passes these views to the base class and marks the binding dirty,
 * and executeBindings later applies the colour. invalidateAll, hasPendingBindings and
 * executeBindings all share mDirtyFlags under the instance lock.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class AdapterFileTransferAssistantListBindingImpl extends AdapterFileTransferAssistantListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1 have no entry here;
        // mapBindings fills them without one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.img_header, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.titleWithTagView, 3);
    }
    @NonNull
    private final android.view.View backgroundView;

    public AdapterFileTransferAssistantListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 must equal the highest slot read below plus one; otherwise bindings[3] would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterFileTransferAssistantListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.tencent.qcloud.tuikit.tuiconversation.ui.view.TitleWithTagView) bindings[3]
            );
        this.backgroundView = (android.view.View) bindings[1];
        // Clears the tags these views carried while they were being mapped.
        this.backgroundView.setTag(null);
        this.rlContent.setTag(null);
        setRootTag(root);
        // Replaces the initial all-bits value -1L with 0x1 and schedules the first
        // executeBindings, so the theme colour is applied without any action from the caller.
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
        // Nothing is stored, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is 0, so no field change ever requests a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. An invalidateAll that arrives during
            // binding then sets a new bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int backgroundColor = 0;

        if ((dirtyFlags & 0x1L) != 0) {

            // The theme is read only when bit 0 is set. Flags 0x1 & 0x1 is non-zero, so the colour
            // is read again; flags 0 skip the step. After a theme switch, the old colour stays
            // until invalidateAll runs.
            backgroundColor = ThemeManager.getInstance().getCurrentTheme().getLineColor();

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundView, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
