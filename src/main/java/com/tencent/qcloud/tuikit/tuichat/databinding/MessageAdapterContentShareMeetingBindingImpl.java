/*
 * Completes the shared meeting binding by collecting the layout's eleven named views and passing
 * them to the parent constructor in slot order. The static table maps each view id to a slot,
 * mapBindings walks the root to fill an array of 12 slots, and the private constructor casts each
 * slot to its view type. No variables are bound, so the only state is the dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Binds the message_adapter_content_share_meeting layout: finds its views by id and holds the variables it is given.
 */
public class MessageAdapterContentShareMeetingBindingImpl extends MessageAdapterContentShareMeetingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the ids fill slots 1 to 11: one ConstraintLayout,
        // four LinearLayouts and six TextViews, in the constructor's order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clRoot, 1);
        sViewsWithIds.put(R.id.ll_content, 2);
        sViewsWithIds.put(R.id.ll_meeting_host, 3);
        sViewsWithIds.put(R.id.ll_meeting_remark, 4);
        sViewsWithIds.put(R.id.ll_meeting_user, 5);
        sViewsWithIds.put(R.id.tv_meeting_host, 6);
        sViewsWithIds.put(R.id.tv_meeting_member, 7);
        sViewsWithIds.put(R.id.tv_meeting_remark, 8);
        sViewsWithIds.put(R.id.tv_meeting_time, 9);
        sViewsWithIds.put(R.id.tv_meeting_title, 10);
        sViewsWithIds.put(R.id.tv_msg_time, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MessageAdapterContentShareMeetingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the eleven mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MessageAdapterContentShareMeetingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches the empty switch in
        // onFieldChange.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // The root is cast to LinearLayout, so the layout's top view must be one.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // Any set bit means a rebind is pending; only executeBindings sets the flags back to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, as nothing here accepts a variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
