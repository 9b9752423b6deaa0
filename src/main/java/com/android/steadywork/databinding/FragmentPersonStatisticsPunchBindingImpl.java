/*
 * Connects the punch statistics layout to a click handler so that a tap on llFilter calls
 * clickFilter. Construction maps five views, builds one listener with source id 1 and calls
 * invalidateAll; the scheduled pass, marked by bit 0x4, hands that listener to llFilter through
 * CustomBindAdapter.setOnClick. The setters store their values, and the listener resolves the
 * handler at tap time, so replacing it needs no further pass. mDirtyFlags is shared between the
 * setters and the binding pass and is only touched while holding this instance's lock.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPersonStatisticsPunchBindingImpl extends FragmentPersonStatisticsPunchBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and slot 1 the filter row; these ids fill slots 2 to 4.
        sViewsWithIds.put(com.android.steadywork.R.id.tv_status, 2);
        sViewsWithIds.put(com.android.steadywork.R.id.waterView, 3);
        sViewsWithIds.put(com.android.steadywork.R.id.recyclerView, 4);
    }
    /**
     * Overwritten with 0x4 by invalidateAll in the constructor, so the all-ones start never
     * reaches a binding pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback415;

    public FragmentPersonStatisticsPunchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4, matching the indices the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPersonStatisticsPunchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.android.steadywork.app.widget.textView.NoScaleTextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.llFilter.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback415 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Comes last so that mCallback415 exists when the pass it schedules attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Any other id returns false with neither field changed.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.workspace.PersonStatisticsPunchFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.OthersHomePageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.workspace.PersonStatisticsPunchFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // The binding pass does not test this bit: flags 0x1 & 0x4 give 0, so no view is
            // updated, yet taps use the new handler because it is read at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OthersHomePageViewModel ViewModel) {
        // Kept only for getViewModel; nothing is flagged, since no binding reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no field change can arrive.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then clear under the lock, so bits set concurrently land in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.llFilter, mCallback415);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.android.steadywork.ui.fragment.workspace.PersonStatisticsPunchFragment.ProxyClick mClick = this.mClick;
        // mClick != null
        boolean mClickJavaLangObjectNull = false;



        // A tap before any handler is set is ignored.
        mClickJavaLangObjectNull = (mClick) != (null);
        if (mClickJavaLangObjectNull) {




            mClick.clickFilter();
        }
    }
}
// flag mapping
//   flag 0 (0x1L): click
//   flag 1 (0x2L): viewModel
//   flag 2 (0x4L): null
// flag mapping end
