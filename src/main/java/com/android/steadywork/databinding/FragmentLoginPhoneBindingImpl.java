/*
 * Keeps the phone-login screen's views in step with a LoginRegisterViewModel and a
 * LoginPhoneFragment.ProxyClick handler. Setters and observed-field callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and writes
 * only the affected values into the views: theme colours, phone text, clear-icon visibility and
 * the area-code label. Typing in etPhone flows back into vm.phone through an inverse listener, and
 * three click callbacks route taps to the handler. The included title layout is invalidated,
 * checked, bound and given the lifecycle owner together with this binding.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the Listener lets each OnClickListener instance built in the constructor call back
 * into _internalCallbackOnClick with its own source id.
 */
public class FragmentLoginPhoneBindingImpl extends FragmentLoginPhoneBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 is the number of view slots that mapBindings fills; the layout_title include lands in
        // slot 9 of the root's children.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {9},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Views that have ids but no bound expressions still get slots (10 and 11) so they can be
        // passed to the superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.phoneLayout, 10);
        sViewsWithIds.put(com.android.steadywork.R.id.rlCode, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback82;
    @Nullable
    private final android.view.View.OnClickListener mCallback80;
    @Nullable
    private final android.view.View.OnClickListener mCallback81;
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etPhone's text changes and copies the text into vm.phone; if the view model or
        // its phone field is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of vm.phone.get()
            //         is vm.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // vm
            com.android.steadywork.viewmodel.state.LoginRegisterViewModel vm = mViewModel;
            // vm.phone != null
            boolean vmPhoneJavaLangObjectNull = false;
            // vm.phone
            me.hgj.jetpackmvvm.callback.databind.StringObservableField vmPhone = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPhone = vm.getPhone();

                vmPhoneJavaLangObjectNull = (vmPhone) != (null);
                if (vmPhoneJavaLangObjectNull) {




                    // Setting the field notifies onChangeViewModelPhone with field id 0, which
                    // marks bit 0x4 so the next pass re-reads the phone and updates the clear
                    // icon.
                    vmPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits are 0x1 title layout, 0x2 theme LiveData, 0x4 phone, 0x8 area, 0x10 click, 0x20 view
     * model and 0x40 full rebind; all reads and writes hold the lock on this. Starts with every
     * bit set until the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into 12 slots using the include and id tables, and the
        // private constructor picks the views out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLoginPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of local observable fields, matching localFieldId 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags removes the markers used while mapping the layout.
        this.btnLogin.setTag(null);
        this.etPhone.setTag(null);
        this.ivInputClear.setTag(null);
        this.line.setTag(null);
        this.llAreaCode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneTips.setTag(null);
        setContainedBinding(this.titleLayout);
        this.tvAreaCode.setTag(null);
        this.tvPhoneTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback82 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // Source ids 1, 2 and 3 select clickArea, clickClearPhone and clickNext in
        // _internalCallbackOnClick.
        mCallback80 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback81 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Must run last, after the views and callbacks exist, so that the first executeBindings
        // attaches the listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x40 is part of every mask that
                // executeBindings tests, so any other pending bits add nothing.
                mDirtyFlags = 0x40L;
        }
        // The title layout is invalidated too, so a full rebind also refreshes the included
        // header.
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
        // Pending work in the included title layout also counts as pending for this binding.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5 and 13 identify the click and view-model variables; any other id returns false,
        // telling the caller this layout has no such variable.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.login.LoginPhoneFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.LoginRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.login.LoginPhoneFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x10 is in no mask that executeBindings tests, because the click callbacks read
            // mClick at tap time and no view shows it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.LoginRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 appears in the masks 0x62, 0x64 and 0x68, so a new view model re-reads the
            // theme, phone and area and re-registers their observers.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids: 0 is the title layout, 1 the theme LiveData, 2 vm.phone and 3 vm.area; the
        // returned boolean reports whether the change was taken.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelPhone((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelArea((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Field id 0 means the whole observed object changed; any other property id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelArea(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock means changes that arrive during this
            // pass set fresh bits and lead to another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneGet = null;
        java.lang.String viewModelAreaGetXmlAreaCode = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextPrimaryColor = 0;
        int viewModelPhoneGetLength = 0;
        java.lang.String viewModelAreaGet = null;
        com.android.steadywork.viewmodel.state.LoginRegisterViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        boolean viewModelPhoneGetLengthGt0 = false;
        com.base.baselib.theme.ThemeColor androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor = null;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelArea = null;
        com.android.steadywork.app.util.StrUtil AppUtilStrUtil = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorDividerColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextSecondaryColor = 0;
        int phoneTipsVISIBLEViewModelPhoneGetInvisible = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPhone = null;

        // 0x6e is the union of the theme, phone and area masks. For example, a phone edit alone
        // gives 0x4: it passes 0x6e and 0x64 but not 0x62 or 0x68, so only etPhone's text and the
        // clear icon are touched.
        if ((dirtyFlags & 0x6eL) != 0) {



                    // read vm.themeColor
                    viewModelThemeColor = null;
                    if ((dirtyFlags & 0x62L) != 0) {
                        if(viewModel != null) {
                            viewModelThemeColor = viewModel.getThemeColor();
                        }
                        // Moves the observer in slot 1 to the current LiveData, or drops it when
                        // null, so later theme changes arrive through onChangeViewModelThemeColor.
                        updateLiveDataRegistration(1, viewModelThemeColor);


                        // With no ThemeColor value, all three colour ints stay 0 and are still
                        // applied.
                        androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor = viewModelThemeColor != null ? viewModelThemeColor.getValue() : null;
                        if (androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor != null) {
                            // read ThemeColor.textPrimaryColor
                            androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextPrimaryColor = androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor.getTextPrimaryColor();
                            // read ThemeColor.dividerColor
                            androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorDividerColor = androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor.getDividerColor();
                            // read ThemeColor.textSecondaryColor
                            androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextSecondaryColor = androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor.getTextSecondaryColor();
                        }
                    }


                    // read vm.phone
                    viewModelPhone = null;
                    if ((dirtyFlags & 0x64L) != 0) {
                        if(viewModel != null) {
                            viewModelPhone = viewModel.getPhone();
                        }
                        // Observing the current phone field in slot 2 is what makes edits,
                        // including those from the inverse listener, reach onChangeViewModelPhone.
                        updateRegistration(2, viewModelPhone);



                        // A null view model, field or value gives length 0 and INVISIBLE; "138"
                        // gives length 3 and VISIBLE.
                        if(viewModelPhone != null) {
                            // read vm.phone.get()
                            viewModelPhoneGet = viewModelPhone.get();
                        }


                        // read (vm.phone.get()).length()
                        viewModelPhoneGetLength = ((viewModelPhoneGet) != null) ? (viewModelPhoneGet.length()) : (0);
                        // read (vm.phone.get()).length() > 0
                        viewModelPhoneGetLengthGt0 = (viewModelPhoneGetLength) > (0);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelPhoneGetLengthGt0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                        // read (vm.phone.get()).length() > 0 ? VISIBLE : Invisible
                        phoneTipsVISIBLEViewModelPhoneGetInvisible = ((viewModelPhoneGetLengthGt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    }


                    // read vm.area
                    viewModelArea = null;
                    if ((dirtyFlags & 0x68L) != 0) {
                        if(viewModel != null) {
                            viewModelArea = viewModel.getArea();
                        }
                        // Slot 3 tracks the area field in the same way as the phone.
                        updateRegistration(3, viewModelArea);


                        if (viewModelArea != null) {
                            // read vm.area.get()
                            viewModelAreaGet = viewModelArea.get();
                        }

                        // read AppUtil.StrUtil
                        AppUtilStrUtil = com.android.steadywork.app.util.StrUtil.INSTANCE;
                        // read AppUtil.StrUtil.getXmlAreaCode(vm.area.get())
                        viewModelAreaGetXmlAreaCode = AppUtilStrUtil.getXmlAreaCode(viewModelAreaGet);
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Listeners never change, so they are attached only on a full rebind.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnLogin, mCallback82);
            // Only the last argument is set, so every text change reaches the inverse listener
            // that writes vm.phone.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivInputClear, mCallback81);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.llAreaCode, mCallback80);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGet);
            // The computed visibility goes to the clear icon, so it shows only while the phone
            // text is non-empty.
            this.ivInputClear.setVisibility(phoneTipsVISIBLEViewModelPhoneGetInvisible);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.etPhone.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextPrimaryColor);
            this.etPhone.setHintTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextSecondaryColor);
            // The divider colour int is converted to a drawable to serve as the line view's
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorDividerColor));
            this.phoneTips.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextSecondaryColor);
            this.tvAreaCode.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextPrimaryColor);
            this.tvPhoneTitle.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextPrimaryColor);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAreaCode, viewModelAreaGetXmlAreaCode);
        }
        // The included title layout runs its own pending bindings after this binding's views are
        // updated.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mClick once into a local and does nothing when no handler is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // Click != null
                boolean ClickJavaLangObjectNull = false;
                // Click
                com.android.steadywork.ui.fragment.login.LoginPhoneFragment.ProxyClick Click = mClick;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.clickArea();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // Click != null
                boolean ClickJavaLangObjectNull = false;
                // Click
                com.android.steadywork.ui.fragment.login.LoginPhoneFragment.ProxyClick Click = mClick;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.clickClearPhone();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // Click != null
                boolean ClickJavaLangObjectNull = false;
                // Click
                com.android.steadywork.ui.fragment.login.LoginPhoneFragment.ProxyClick Click = mClick;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.clickNext();
                }
                break;
            }
        }
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down so the title layout's observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }
}
