/*
 * Binds the offline PIN locked screen: it maps fifteen views out of the inflated tree, paints six
 * text views with colors read from the current theme and routes the two button clicks to the click
 * proxy. A long bit mask records what needs binding; setters and invalidateAll set bits and
 * request a rebind, and executeBindings later takes the mask and zeroes it under the lock, doing
 * only the work for the bits it took. Theme colors and click handlers are applied only when bit
 * 0x4 is set, which invalidateAll sets.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.android.steadywork.generated.callback.OnClickListener;

import app.theme.ThemeManager;

/**
 * Implements the listener so the two OnClickListener instances can call back into
 * _internalCallbackOnClick with their source ids.
 */
public class FragmentOfflinePinLockedBindingImpl extends FragmentOfflinePinLockedBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array; slots 8 to 14 are found by
        // id, while slots 0 to 7 are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 8);
        sViewsWithIds.put(R.id.card_content, 9);
        sViewsWithIds.put(R.id.iv_locked, 10);
        sViewsWithIds.put(R.id.card_restore, 11);
        sViewsWithIds.put(R.id.iv_restore, 12);
        sViewsWithIds.put(R.id.layout_no_network, 13);
        sViewsWithIds.put(R.id.iv_no_network, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The four untyped text views from slots 1 to 4 have no public field; they are kept here only
     * so executeBindings can color them.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback453;
    /**
     * mCallback453 carries source id 1 and mCallback454 source id 2; both are built once in the
     * constructor and reused on every pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback454;

    public FragmentOfflinePinLockedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 15-slot array; sIncludes is null because this
        // layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentOfflinePinLockedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are tracked; the casts pick the slots, for
        // example btnUnlock from 6, btnForgot from 7 and tvNoNetwork from 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[14]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Tags on the views from slots 0 to 7 are cleared once mapping is done, and setRootTag
        // attaches this binding to the root view.
        this.btnForgot.setTag(null);
        this.btnUnlock.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvNoNetwork.setTag(null);
        setRootTag(root);
        // listeners
        mCallback453 = new OnClickListener(this, 1);
        mCallback454 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any pending 0x1 bit is dropped, which changes nothing
                // because executeBindings acts only on 0x4; this also replaces the all-ones
                // starting value with 0x4 during construction.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example 0x1 right after setClick, even though a pass
            // would then change no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so the caller can tell the
        // value was not applied.
        boolean variableSet = true;
        // 5: click, 13: viewModel
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.offlinepin.OfflinePinLockedFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.OfflinePinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.offlinepin.OfflinePinLockedFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings has no branch for 0x1; the listeners read mClick at click time, so a
            // new proxy takes effect without rebinding any view.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change observers of this binding that the click variable changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OfflinePinViewModel ViewModel) {
        // executeBindings never reads mViewModel, so storing it is all this setter does.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked observables, no field change ever schedules a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock keeps bits set by another thread after this
        // point for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The zero defaults are never applied: if 0x4 is clear the second block is skipped as
        // well.
        int highlightTextColor = 0;
        int secondaryTextColor = 0;
        int hintTextColor = 0;
        int primaryTextColor = 0;

        // Trace: after construction the mask is 0x4, so both blocks run; after a later setClick
        // alone it is 0x1, both tests fail and no view is touched.
        if ((dirtyFlags & 0x4L) != 0) {
            // Colors are read from the current theme only in this pass, so a theme change reaches
            // these views only after invalidateAll.
            highlightTextColor = ThemeManager.getInstance().getCurrentTheme().getHighlightTextColor();
            secondaryTextColor = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            hintTextColor = ThemeManager.getInstance().getCurrentTheme().getHintTextColor();
            primaryTextColor = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The forgot button gets mCallback454 (id 2) and the unlock button mCallback453 (id
            // 1); text views 1 and 3 take the primary color, 2 and 4 the secondary, the no-network
            // text the hint color and the forgot button the highlight color.
            CustomBindAdapter.setOnClick(this.btnForgot, mCallback454);
            this.btnForgot.setTextColor(highlightTextColor);
            CustomBindAdapter.setOnClick(this.btnUnlock, mCallback453);
            this.mboundView1.setTextColor(primaryTextColor);
            this.mboundView2.setTextColor(secondaryTextColor);
            this.mboundView3.setTextColor(primaryTextColor);
            this.mboundView4.setTextColor(secondaryTextColor);
            this.tvNoNetwork.setTextColor(hintTextColor);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId matches the id given to each OnClickListener; any other id does nothing.
        switch(sourceId) {
            case 1: // unlock
            {
                // mClick is copied to a local so the null check and the call use the same
                // reference even if setClick runs meanwhile; with no proxy set, the tap is
                // ignored.
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinLockedFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.unlock();
                }
                break;
            }
            case 2: // forgot
            {
                // Same pattern as the unlock case, ending in forgot() instead.
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinLockedFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.forgot();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
