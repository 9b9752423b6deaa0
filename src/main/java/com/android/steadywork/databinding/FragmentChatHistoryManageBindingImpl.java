/*
 * Binds the chat history manage layout. It takes the views found by mapBindings, stores them in
 * the base class fields, and sends taps on the select-all and clear-selection text views to the
 * current click handler. Changes are tracked in a 64-bit dirty mask: setters and invalidateAll set
 * bits and request a rebind, and executeBindings copies the mask and zeroes it under the object
 * lock before doing any work. Only bit 0x4, set by invalidateAll, makes executeBindings attach the
 * two listeners. Each listener reads mClick when tapped, so swapping the handler needs no
 * rebinding.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

public class FragmentChatHistoryManageBindingImpl extends FragmentChatHistoryManageBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view that has an id to its slot in the bindings array, using slots 3 to 7.
        // Slots 0 to 2 hold the root and the two text views found by tag, which makes the eight
        // slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.cl_manage_chat_history_bottom, 5);
        sViewsWithIds.put(R.id.clearSuccessToast, 6);
        sViewsWithIds.put(R.id.clearSuccessMessage, 7);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback393;
    /**
     * Both listeners are final and built once in the constructor. mCallback392 carries source id 1
     * (select all) and mCallback393 carries source id 2 (clear selection), and
     * _internalCallbackOnClick switches on that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback392;

    public FragmentChatHistoryManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an eight-slot array, one slot per bound view index,
        // before the private constructor casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentChatHistoryManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 registers no observable fields, which is why onFieldChange has no cases and always
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Views found by tag rather than by id have their tag reset to null once they are mapped.
        this.bgLayout.setTag(null);
        this.tvClearSelect.setTag(null);
        this.tvSelectAll.setTag(null);
        setRootTag(root);
        // listeners
        mCallback393 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback392 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending bits are replaced by 0x4 alone,
                // which still reattaches both listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including 0x1 from setClick, even though
            // executeBindings does nothing for that bit alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        boolean variableSet = true;
        // Id 5 routes to setClick and id 13 to setViewModel. Any other id returns false, telling
        // the caller the variable does not belong to this layout.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.ChatHistoryManageFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.ChatHistoryManageFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 marks the handler as changed. No step in executeBindings is keyed to it,
            // because the listeners read mClick at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.ChatHistoryManageViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
            // Copying and clearing the mask inside the lock means bits set by a setter during
            // binding stay for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setClick alone the mask is 0x1, and 0x1 & 0x4 is 0, so nothing is
        // reapplied. After invalidateAll the mask is 0x4 and both listeners are set.
        if ((dirtyFlags & 0x4L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvClearSelect, mCallback393);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.tvSelectAll, mCallback392);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.ChatHistoryManageFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                // If no handler has been set, the tap is dropped without effect.
                if (clickJavaLangObjectNull) {


                    click.selectAll();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.ChatHistoryManageFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clearSelectChat();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
