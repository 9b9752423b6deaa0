/*
 * Completes the customer service binding by finding the layout's nine named views and handing
 * them, cast to their types, to the parent constructor. The static id table gives each view a
 * slot, mapBindings fills an array of slots from the root, and the private constructor reads it
 * slot by slot. No variables or observable fields are bound, so binding work reduces to clearing
 * the dirty flag.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Binds the message_adapter_content_customer_service layout: finds its views by id and holds the variables it is given.
 */
public class MessageAdapterContentCustomerServiceBindingImpl extends MessageAdapterContentCustomerServiceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 9 because slot 0 belongs to the root LinearLayout; that is
        // why mapBindings is asked for 10 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_agree_and_end, 1);
        sViewsWithIds.put(R.id.iv_request_close_help, 2);
        sViewsWithIds.put(R.id.ll_evaluation, 3);
        sViewsWithIds.put(R.id.ll_request_close, 4);
        sViewsWithIds.put(R.id.tv_evaluation_title, 5);
        sViewsWithIds.put(R.id.tv_request_close_desc, 6);
        sViewsWithIds.put(R.id.tv_request_close_title, 7);
        sViewsWithIds.put(R.id.tv_system_tip_desc, 8);
        sViewsWithIds.put(R.id.view_evaluation_stars, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MessageAdapterContentCustomerServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 3 and 4 are both LinearLayouts and slots 5 to 8 are all TextViews, so mixing them up
     * compiles but shows content in the wrong view.
     */
    private MessageAdapterContentCustomerServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.tencent.qcloud.tuikit.tuichat.ui.view.ServiceScoreStarView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags is all ones from its initializer at this point; invalidateAll sets it to 1
        // and asks for a rebind, and executeBindings later resets it to 0.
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
        variableSet = false;
            return variableSet;
    }

    /**
     * No observed fields exist, so the empty switch matches nothing and every change reports
     * false.
     */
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
