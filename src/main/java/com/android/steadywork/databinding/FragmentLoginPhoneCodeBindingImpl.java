/*
 * Binds the phone verification-code login layout to a LoginRegisterViewModel and a ProxyClick
 * handler. The setters and the onChange handlers only set bits in a dirty mask and request a
 * rebind. executeBindings takes a snapshot of the mask, re-reads only the view-model fields whose
 * bits are set, re-registers observers on them, and pushes the code, the combined area-and-phone
 * text and the theme colors into the views. The code view is two-way: a text watcher writes typed
 * text back into viewModel.code. Verify-button clicks go through a callback to the click proxy,
 * and invalidate, pending checks, lifecycle owner and execution are all forwarded to the included
 * title binding.
 */
package com.android.steadywork.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

/**
 * Implements the callback Listener so the click wrapper built in the constructor can call back
 * into _internalCallbackOnClick.
 */
public class FragmentLoginPhoneCodeBindingImpl extends FragmentLoginPhoneCodeBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 is the root, 1 to 5 are the tagged views, 6 is the included title binding
        // and 7 is the view found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The layout_title include sits inside the view at slot 0, the root, and its binding is
        // stored at slot 6.
        sIncludes.setIncludes(0,
            new String[] {"layout_title"},
            new int[] {6},
            new int[] {R.layout.layout_title});
        // phoneLayout is found by id and lands in slot 7; it is handed to the superclass but no
        // value is bound to it here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.phoneLayout, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The single click wrapper, with source id 1. It is created once in the constructor and
     * attached to the verify button only on a full-invalidate pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback314;

    public FragmentLoginPhoneCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks root and fills an 8-element array using sIncludes and sViewsWithIds;
        // the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentLoginPhoneCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 5 is the number of observable slots, which matches localFieldId cases 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
                , (com.android.steadywork.app.widget.editText.SmsCodeView) bindings[4]
                , (android.widget.RelativeLayout) bindings[7]
                , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.android.steadywork.app.widget.button.VerifyCodeButton) bindings[5]
        );
        // Clearing the tags leaves the views without the marker tags that mapBindings read while
        // locating them.
        this.SmsCodeView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included title binding to this one as its container.
        setContainedBinding(this.titleLayout);
        this.tvPhone.setTag(null);
        this.tvPhoneTitle.setTag(null);
        this.tvPhoneTitleTwo.setTag(null);
        this.verifyCodeButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback314 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Starts from the full-invalidate bit so the first executeBindings sets every view, the
        // text watcher and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x80 alone selects every block in
                // executeBindings, because each mask tested there (0xde, 0xc2, 0xc4, 0xd8, 0x80)
                // contains it.
                mDirtyFlags = 0x80L;
        }
        // The included title binding is invalidated too; hasPendingBindings checks it below.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title counts as pending for this binding.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the click proxy and 13 is the view model. Any other id returns false so
        // the caller learns the variable is not part of this layout. A value of the wrong type
        // fails the cast with ClassCastException.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.login.LoginPhoneCodeFragment.ProxyClick) variable);
        } else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.LoginRegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.login.LoginPhoneCodeFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No block in executeBindings tests bit 0x20 on its own; the proxy is read from mClick
            // when the click happens.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.LoginRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every view-model mask, so a new view model re-reads code, theme color,
            // phone and area and re-registers observers on the new fields.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes LiveData with the same lifecycle owner.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a field was registered in: 0 is the title binding, and 1 to 4
        // are code, themeColor, phone and area as registered in executeBindings. Unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelCode((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 3 :
                return onChangeViewModelPhone((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelArea((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Only fieldId 0, the whole-object change id, sets a bit; a change reported for any other
        // property id returns false and leaves the mask alone. The four handlers below follow the
        // same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArea(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a change arriving while views are
            // being updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCodeGet = null;
        // Read once so the whole pass works with one view model even if setViewModel runs
        // meanwhile.
        com.android.steadywork.viewmodel.state.LoginRegisterViewModel viewModel = mViewModel;
        java.lang.String viewModelPhoneGet = null;
        int viewModelThemeColorR = 0;
        int viewModelThemeColorU = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        java.lang.String stringUtilGetXmlShowPhoneAreaPhone = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelCode = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPhone = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelArea = null;
        java.lang.String viewModelAreaGet = null;

        // 0xde is every bit except title (0x1) and click (0x20), neither of which needs a
        // view-model read. Example: a phone change sets 0x8. 0x8 & 0xde and 0x8 & 0xd8 are
        // nonzero, so the phone text is rebuilt, while 0x8 & 0xc2 and 0x8 & 0xc4 are zero, so code
        // and colors are left as they are.
        if ((dirtyFlags & 0xdeL) != 0) {


            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.getCode();
                    }
                    // Registered again on every pass so the listener follows whichever code field
                    // the current view model returns.
                    updateRegistration(1, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.code.get()
                        viewModelCodeGet = viewModelCode.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // The theme color is a LiveData, so it is registered through the LiveData
                    // path, which uses the lifecycle owner.
                    updateLiveDataRegistration(2, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // If the LiveData or its value is null, both colors stay 0, and 0 is still
                    // passed to setTextColor below.
                    if (viewModelThemeColorGetValue != null) {
                        // read viewModel.themeColor.getValue().textColor
                        viewModelThemeColorR = viewModelThemeColorGetValue.getTextColor();
                        // read viewModel.themeColor.getValue().themeColor
                        viewModelThemeColorU = viewModelThemeColorGetValue.getThemeColor();
                    }
            }
            if ((dirtyFlags & 0xd8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                        // read viewModel.area
                        viewModelArea = viewModel.getArea();
                    }
                    updateRegistration(3, viewModelPhone);
                    // Phone and area share one mask, so a change to either rebuilds the combined
                    // text from both.
                    updateRegistration(4, viewModelArea);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
                    // Either value may still be null when it is passed to getXmlShowPhone.
                    if (viewModelArea != null) {
                        // read viewModel.area.get()
                        viewModelAreaGet = viewModelArea.get();
                    }

                    // read StrUtil.INSTANCE.getXmlShowPhone(viewModel.area.get(), viewModel.phone.get())
                    stringUtilGetXmlShowPhoneAreaPhone = com.android.steadywork.app.util.StrUtil.INSTANCE.getXmlShowPhone(viewModelAreaGet, viewModelPhoneGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {

            // Runs on the code, view-model or full-invalidate bit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.SmsCodeView, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // The text watcher and the click listener are attached only on the full-invalidate
            // bit, that is, on the first bind or after invalidateAll, not on every view-model
            // change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.SmsCodeView, null, null, null, SmsCodeViewandroidTextAttrChanged);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.verifyCodeButton, mCallback314);
        }
        if ((dirtyFlags & 0xd8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, stringUtilGetXmlShowPhoneAreaPhone);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The text color goes to the three labels; the theme color goes to both the normal and
            // the countdown text of the verify button.
            this.tvPhone.setTextColor(viewModelThemeColorR);
            this.tvPhoneTitle.setTextColor(viewModelThemeColorR);
            this.tvPhoneTitleTwo.setTextColor(viewModelThemeColorR);
            this.verifyCodeButton.setTextColor(viewModelThemeColorU);
            this.verifyCodeButton.setCountdownTextColor(viewModelThemeColorU);
        }
        // Runs the included title binding's pending bindings after this binding's own views are
        // set.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.android.steadywork.ui.fragment.login.LoginPhoneCodeFragment.ProxyClick click = mClick;



        // sourceId is not checked, since mCallback314 with id 1 is the only source. A null proxy
        // makes the click do nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.verifyCodeButtonClick();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener SmsCodeViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // This is the reverse half of the code binding. It reads the view's current text and
        // writes it into viewModel.code through set, and does nothing when either the view model
        // or its code field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.code.get()
            //         is viewModel.code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(SmsCodeView);
            // localize variables for thread safety
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;
            // viewModel.code
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.android.steadywork.viewmodel.state.LoginRegisterViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCode = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {




                    viewModelCode.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.code
        flag 2 (0x4L): viewModel.themeColor
        flag 3 (0x8L): viewModel.phone
        flag 4 (0x10L): viewModel.area
        flag 5 (0x20L): click
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
