/*
 * Applies theme text colors and two click listeners to the forgot-offline-PIN layout and routes
 * those clicks to OfflinePinForgotOfflineFragment.ProxyClick. No observable fields are registered,
 * so executeBindings does its work only on a pass that follows invalidateAll, which the
 * constructor calls once. Clicks on btnRedetect and btnBack go through OnClickListener wrappers to
 * _internalCallbackOnClick, which reads mClick at click time.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.generated.callback.OnClickListener;

import app.theme.ThemeManager;

public class FragmentOfflinePinForgotOfflineBindingImpl extends FragmentOfflinePinForgotOfflineBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill slots 7 to 11; for example, iv_offline lands in slot 9 and
        // reaches the superclass as ivOffline.
        sViewsWithIds.put(com.android.steadywork.R.id.title_layout, 7);
        sViewsWithIds.put(com.android.steadywork.R.id.card_content, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_offline, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.card_security, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_security, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback113;
    @Nullable
    private final android.view.View.OnClickListener mCallback112;

    public FragmentOfflinePinForgotOfflineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are twelve slots, 0 to 11: the root and four text views in 0 to 4, the two buttons
        // in 5 and 6, and the id-only views in 7 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOfflinePinForgotOfflineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields means nothing in this layout tracks view-model values, so
        // onFieldChange has no cases and returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (com.yz.fastimage.FastImageView) bindings[11]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[7]
            );
        this.btnBack.setTag(null);
        this.btnRedetect.setTag(null);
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
        setRootTag(root);
        // listeners
        mCallback113 = new OnClickListener(this, 2);
        mCallback112 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so this is the one path that applies
                // colors and listeners.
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
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.offlinepin.OfflinePinForgotOfflineFragment.ProxyClick) variable);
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
    public void setClick(@Nullable com.android.steadywork.ui.fragment.offlinepin.OfflinePinForgotOfflineFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x1 marks the new handler, but no view depends on it. executeBindings tests only
            // 0x4, and the click branches read mClick when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OfflinePinViewModel ViewModel) {
        // Stores the view model for getViewModel only; no dirty bit or notification follows, and
        // no view in this layout reads it.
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
            // Copies and clears the bits under the lock, so a setter running meanwhile leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int themeTextColorAccent = 0;
        int themeTextColorSecondary = 0;
        int themeTextColorPrimary = 0;

        // Colors come from the current theme only on an invalidateAll pass; a theme change shows
        // here only after another invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

                themeTextColorAccent = ThemeManager.getInstance().getCurrentTheme().getTextColorAccent();

                themeTextColorSecondary = ThemeManager.getInstance().getCurrentTheme().getTextColorSecondary();

                themeTextColorPrimary = ThemeManager.getInstance().getCurrentTheme().getTextColorPrimary();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnBack, mCallback113);
            this.btnBack.setTextColor(themeTextColorAccent);
            // Primary color goes on mboundView1 and mboundView3, secondary on mboundView2 and
            // mboundView4, and accent on btnBack; btnRedetect is given no color here.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnRedetect, mCallback112);
            this.mboundView1.setTextColor(themeTextColorPrimary);
            this.mboundView2.setTextColor(themeTextColorSecondary);
            this.mboundView3.setTextColor(themeTextColorPrimary);
            this.mboundView4.setTextColor(themeTextColorSecondary);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId matches the wrapper ids: 1 calls redetect and 2 calls backHome. Each branch
        // does nothing while mClick is null.
        switch(sourceId) {
            case 1: {
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinForgotOfflineFragment.ProxyClick viewModelRedetect = mClick;
                boolean viewModelRedetectJavaLangObjectNull = false;



                viewModelRedetectJavaLangObjectNull = (viewModelRedetect) != (null);
                if (viewModelRedetectJavaLangObjectNull) {




                    viewModelRedetect.redetect();
                }
                break;
            }
            case 2: {
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinForgotOfflineFragment.ProxyClick viewModelBackHome = mClick;
                boolean viewModelBackHomeJavaLangObjectNull = false;



                viewModelBackHomeJavaLangObjectNull = (viewModelBackHome) != (null);
                if (viewModelBackHomeJavaLangObjectNull) {




                    viewModelBackHome.backHome();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 2 (0x4L): theme colors and listeners, set by invalidateAll
    flag mapping end*/
}
