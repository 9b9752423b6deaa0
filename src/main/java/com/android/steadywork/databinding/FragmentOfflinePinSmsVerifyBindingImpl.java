/*
 * Keeps the SMS-verification screen's views in step with an OfflinePinViewModel and sends taps on
 * its two buttons to the click handler. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views tied to them. Two observables of the view model, maskedPhone and
 * smsCode, are watched as local fields 0 and 1, so their changes come back through onFieldChange.
 * Button taps arrive in _internalCallbackOnClick with a source id. Text entered in the dots view
 * flows back into smsCode through an inverse-binding listener.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.theme.ThemeManager;

public class FragmentOfflinePinSmsVerifyBindingImpl extends FragmentOfflinePinSmsVerifyBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. The three ids below give slots 8 to 10 to views that
        // executeBindings never touches, after the eight bound views in slots 0 to 7.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.title_layout, 8);
        sViewsWithIds.put(com.android.steadywork.R.id.card_content, 9);
        sViewsWithIds.put(com.android.steadywork.R.id.phone_banner, 10);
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
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback106;
    /**
     * Built with source id 2; its taps reach case 2, which calls next.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback107;

    public FragmentOfflinePinSmsVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 11 slots, enough for the highest index, 10, used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentOfflinePinSmsVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can watch: local ids 0 (maskedPhone) and
        // 1 (smsCode), used by updateRegistration and onFieldChange. Each cast index must match
        // the slot mapBindings gave that view, for example btnGetCode in slot 5 and tvBoundPhone
        // in slot 4.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.android.steadywork.app.widget.OfflinePinDotsView) bindings[6]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag on each bound view once it sits in its slot, so the tags are not left on
        // the views afterward.
        this.btnGetCode.setTag(null);
        this.btnNext.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.smsCodeDots.setTag(null);
        this.tvBoundPhone.setTag(null);
        setRootTag(root);
        // listeners
        mCallback106 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback107 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Must come after both callbacks exist, because the first pass it schedules installs them
        // on the buttons; until then no view is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x10 alone already selects every block in
                // executeBindings: it is part of masks 0x1b, 0x19 and 0x1a. Any earlier bits would
                // add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is set, including the all-ones starting value of mDirtyFlags
            // before invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 5 and 13 are the ones setClick and setViewModel notify with. Any other id returns
        // false and changes nothing.
        boolean variableSet = true;
        // click
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.offlinepin.OfflinePinSmsVerifyFragment.ProxyClick) variable);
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
    public void setClick(@Nullable com.android.steadywork.ui.fragment.offlinepin.OfflinePinSmsVerifyFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // executeBindings never tests flag 0x4. The click wrappers read mClick at tap time, so
            // a new handler takes effect without the views being touched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OfflinePinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x8 is in masks 0x19 and 0x1a, so the next pass fetches and re-registers both
            // observables from the new view model. It does not re-read theme colors, which need
            // 0x10.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration. Returning true asks the binding
        // for a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMaskedPhone((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelSmsCode((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMaskedPhone(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelMaskedPhone, int fieldId) {
        // field id 0: the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets only flag 0x1, so the next pass refreshes tvBoundPhone's text without
                    // re-reading smsCode or the colors.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmsCode(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelSmsCode, int fieldId) {
        // field id 0: the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 0x2 makes the next pass re-read smsCode and push it into smsCodeDots. A
                    // value written by the inverse listener comes back this way too, if the field
                    // reports that set.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setter or field change that runs during this
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSecondaryTextColorForAppThemeLmSysids1 = 0;
        int viewModelPrimaryTextColorForAppThemeLmSysids1 = 0;
        com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
        java.lang.String viewModelMaskedPhoneGet = null;
        java.lang.String viewModelSmsCodeGet = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelSmsCode = null;
        int viewModelButtonTextColorForAppThemeLmSysids1 = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelMaskedPhone = null;

        // Mask 0x1b covers maskedPhone, smsCode, viewModel and full rebind. After setViewModel
        // alone, dirtyFlags is 0x8; 0x8 & 0x19 and 0x8 & 0x1a are both nonzero, so both
        // observables are fetched again.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.maskedPhone
                    viewModelMaskedPhone = viewModel.getMaskedPhone();
                }
                // Called even when viewModelMaskedPhone is null, which drops the watch on the old
                // view model's field. Otherwise it watches the new field under local id 0.
                updateRegistration(0, viewModelMaskedPhone);


                if (viewModelMaskedPhone != null) {
                    // read viewModel.maskedPhone.get()
                    viewModelMaskedPhoneGet = viewModelMaskedPhone.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.smsCode
                    viewModelSmsCode = viewModel.getSmsCode();
                }
                // Same as above for smsCode under local id 1, which is how onFieldChange case 1
                // receives its changes.
                updateRegistration(1, viewModelSmsCode);


                if (viewModelSmsCode != null) {
                    // read viewModel.smsCode.get()
                    viewModelSmsCodeGet = viewModelSmsCode.get();
                }
            }
        }
        // Only a full rebind reaches this block, so a theme switch shows on these views only after
        // invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            // theme colors are read only on a full rebind
            viewModelButtonTextColorForAppThemeLmSysids1 = ThemeManager.getInstance().getCurrentTheme().getButtonTextColor();
            viewModelSecondaryTextColorForAppThemeLmSysids1 = ThemeManager.getInstance().getCurrentTheme().getSecondaryTextColor();
            viewModelPrimaryTextColorForAppThemeLmSysids1 = ThemeManager.getInstance().getCurrentTheme().getPrimaryTextColor();
        }

        if ((dirtyFlags & 0x10L) != 0) {

            // The listeners and the inverse-binding hook are installed once per full rebind. They
            // stay valid when the handler or view model changes, because each one reads mClick or
            // mViewModel when it fires.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnGetCode, mCallback106);
            this.btnGetCode.setTextColor(viewModelButtonTextColorForAppThemeLmSysids1);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnNext, mCallback107);
            // mboundView1 and tvBoundPhone get the primary text color, mboundView2 and mboundView3
            // the secondary, and btnGetCode the button color; btnNext gets no color here.
            this.mboundView1.setTextColor(viewModelPrimaryTextColorForAppThemeLmSysids1);
            this.mboundView2.setTextColor(viewModelSecondaryTextColorForAppThemeLmSysids1);
            this.mboundView3.setTextColor(viewModelSecondaryTextColorForAppThemeLmSysids1);
            com.android.steadywork.app.widget.OfflinePinDotsView.bindPinTextAttrChanged(this.smsCodeDots, smsCodeDotspinTextAttrChanged);
            this.tvBoundPhone.setTextColor(viewModelPrimaryTextColorForAppThemeLmSysids1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // viewModelSmsCodeGet stays null when there is no view model or no smsCode field, and
            // that null is what bindPinText receives.
            com.android.steadywork.app.widget.OfflinePinDotsView.bindPinText(this.smsCodeDots, viewModelSmsCodeGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Likewise, if the view model or maskedPhone is missing, tvBoundPhone is given null
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBoundPhone, viewModelMaskedPhoneGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickGetCode
        com.android.steadywork.ui.fragment.offlinepin.OfflinePinSmsVerifyFragment.ProxyClick clickGetCode = mClick;
        // clickNext
        com.android.steadywork.ui.fragment.offlinepin.OfflinePinSmsVerifyFragment.ProxyClick clickNext = mClick;



        // sourceId is the id each wrapper was built with: 1 for mCallback106 on btnGetCode, 2 for
        // mCallback107 on btnNext. With no handler set, a tap does nothing.
        switch(sourceId) {
            case 1: {
                // clickGetCode != null
                boolean clickGetCodeJavaLangObjectNull = false;


                clickGetCodeJavaLangObjectNull = (clickGetCode) != (null);
                if (clickGetCodeJavaLangObjectNull) {




                    clickGetCode.getCode();
                }
                break;
            }
            case 2: {
                // clickNext != null
                boolean clickNextJavaLangObjectNull = false;



                clickNextJavaLangObjectNull = (clickNext) != (null);
                if (clickNextJavaLangObjectNull) {




                    clickNext.next();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener smsCodeDotspinTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode
            java.lang.String smsCodeDotspinTextGet = com.android.steadywork.app.widget.OfflinePinDotsView.inverseBindPinText(smsCodeDots);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.smsCode != null
            boolean viewModelSmsCodeJavaLangObjectNull = false;
            // viewModel
            com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;
            // viewModel.smsCode
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelSmsCode = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If there is no view model, or it has no smsCode field, the entered text is dropped.
            if (viewModelJavaLangObjectNull) {


                viewModelSmsCode = viewModel.getSmsCode();
                // viewModel.smsCode != null
                viewModelSmsCodeJavaLangObjectNull = (viewModelSmsCode) != (null);
                if (viewModelSmsCodeJavaLangObjectNull) {




                    // viewModel.smsCode.set((java.lang.String) smsCodeDotspinTextGet)
                    viewModelSmsCode.set(((java.lang.String) (smsCodeDotspinTextGet)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.maskedPhone
        flag 1 (0x2L): viewModel.smsCode
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): full rebind
    flag mapping end*/
}
