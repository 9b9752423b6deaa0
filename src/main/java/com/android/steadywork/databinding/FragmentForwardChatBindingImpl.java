/*
 * Binds the forward-chat fragment layout to typed fields. mapBindings walks the inflated tree into
 * a four-slot array, and the constructor casts those slots into the superclass's view fields. The
 * dirty-flag methods track whether a rebind is pending. There are no variables and no observed
 * fields, so executeBindings only clears the flag.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentForwardChatBindingImpl extends FragmentForwardChatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the views found by ID. Slot 0 is the root, so with these three entries
        // the array passed to mapBindings needs four slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 1);
        sViewsWithIds.put(R.id.waterView, 2);
        sViewsWithIds.put(R.id.chat_message_layout, 3);
    }

    public FragmentForwardChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentForwardChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, which is why onFieldChange
        // returns false. Slots are passed in the superclass's parameter order, not in slot order;
        // for example, slot 3 (chat_message_layout) goes in as the message list.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView) bindings[3]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Clears the tag that mapBindings used to find the root.
        this.bgLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks a full rebind. requestRebind then schedules executeBindings, which
                // resets the flags to 0.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
