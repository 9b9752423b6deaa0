/*
 * Binds the unlock-success screen. On each full rebind it sets two text colors from the current
 * theme and sends taps on btnEnter to the handler's enter method. setClick stores the handler and
 * requests a rebind. executeBindings takes and clears mDirtyFlags under the lock and does its work
 * only when the full-rebind flag 0x4 is set. No observable is watched, so onFieldChange has
 * nothing to handle.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class FragmentOfflinePinUnlockSuccessBindingImpl extends FragmentOfflinePinUnlockSuccessBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but are never touched by executeBindings get slots 4 to 6, after the
        // four bound views in slots 0 to 3.
        sViewsWithIds.put(com.android.steadywork.R.id.title_layout, 4);
        sViewsWithIds.put(com.android.steadywork.R.id.card_content, 5);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_success, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public FragmentOfflinePinUnlockSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 7 slots, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentOfflinePinUnlockSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observables are watched: nothing here calls updateRegistration.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[4]
            );
        this.btnEnter.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass; without it the colors and the btnEnter listener would never be
        // set, since only flag 0x4 applies them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only flag executeBindings tests, so this value alone triggers all of
                // its work.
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
        // click
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.offlinepin.OfflinePinUnlockSuccessFragment.ProxyClick) variable);
        }
        // viewModel
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.OfflinePinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.offlinepin.OfflinePinUnlockSuccessFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings never tests flag 0x1. The listener reads mClick on each tap, so a
            // new handler applies without rebinding views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OfflinePinViewModel ViewModel) {
        // Only stores the view model. No expression in executeBindings reads it, so no flag is set
        // and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during this pass are kept for a later
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSecondaryTextColorForAppThemeLmSysids1 = 0;
        int viewModelPrimaryTextColorForAppThemeLmSysids1 = 0;

        // Example: after only setClick, dirtyFlags is 0x1, and 0x1 & 0x4 is 0, so the pass changes
        // nothing.
        if ((dirtyFlags & 0x4L) != 0) {
            // theme colors are read only on a full rebind
            viewModelSecondaryTextColorForAppThemeLmSysids1 = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            viewModelPrimaryTextColorForAppThemeLmSysids1 = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // mboundView1 gets the primary color and mboundView2 the secondary; btnEnter's color
            // is not set here.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnEnter, mCallback16);
            this.mboundView1.setTextColor(viewModelPrimaryTextColorForAppThemeLmSysids1);
            this.mboundView2.setTextColor(viewModelSecondaryTextColorForAppThemeLmSysids1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickEnter
        com.android.steadywork.ui.fragment.offlinepin.OfflinePinUnlockSuccessFragment.ProxyClick clickEnter = mClick;



        // clickEnter != null
        boolean clickEnterJavaLangObjectNull = false;



        // A tap before setClick, or after setClick(null), does nothing.
        clickEnterJavaLangObjectNull = (clickEnter) != (null);
        if (clickEnterJavaLangObjectNull) {




            clickEnter.enter();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
