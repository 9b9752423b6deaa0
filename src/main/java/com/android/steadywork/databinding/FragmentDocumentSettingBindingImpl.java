/*
 * Binds the document-settings screen: it maps the inflated layout's views, holds a view model and
 * a click handler, pushes view-model values into the views and writes typed passwords back into
 * the view model. Each setter or observable change ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock, reads only the values
 * whose bits are set, and applies them to the views. Four click proxies route through
 * _internalCallbackOnClick by source id to the current click handler, and two inverse listeners
 * copy EditText text into the view model's password fields. The included title binding is
 * invalidated, rebound and given the same lifecycle owner alongside this one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

/**
 * Implements the callback Listener so the click proxies built in the constructor can call back
 * into _internalCallbackOnClick with their source id.
 */
public class FragmentDocumentSettingBindingImpl extends FragmentDocumentSettingBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen binding slots: slot 0 (the root) includes layout_title, and that binding lands
        // in slot 12.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {12},
            new int[] {com.android.steadywork.R.layout.layout_title});
        // Views with these ids are found by id rather than by binding tag and fill slots 13 to 16
        // of the array that mapBindings hands to the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.rlDarkMode1, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.tvDarkMode1, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.rlDarkMode2, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.tvDarkMode2, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView10, mboundView4 and mboundView7 all get the theme divider color as background in
     * executeBindings.
     */
    @NonNull
    private final android.view.View mboundView10;
    /**
     * mboundView2 is shown or hidden according to the view model's isPassword field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback205;
    @Nullable
    private final android.view.View.OnClickListener mCallback206;
    @Nullable
    private final android.view.View.OnClickListener mCallback203;
    @Nullable
    private final android.view.View.OnClickListener mCallback204;

    /**
     * mapBindings walks the root and fills a 17-entry array using the include and id tables. The
     * private constructor then casts each slot to its view type.
     */
    public FragmentDocumentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentDocumentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed local fields, matching slots 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[6]
            , (com.yz.fastimage.FastImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags that mapping relied on for each bound view. setRootTag below then marks
        // the root so the binding can be found from it.
        this.btnSave.setTag(null);
        this.etPassword.setTag(null);
        this.etPassword2.setTag(null);
        this.ivCheck1.setTag(null);
        this.ivCheck2.setTag(null);
        this.ivPasswordShow.setTag(null);
        this.ivPasswordShow2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // listeners
        mCallback205 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback206 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback203 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback204 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit, so the first executeBindings pass applies every value,
        // listener and theme color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. 0x400 is in every mask tested by executeBindings, so
                // it alone forces a full pass; for example 0x400 & 0x601 is non-zero, so password2
                // is re-read.
                mDirtyFlags = 0x400L;
        }
        // The title layout is invalidated too, so the whole screen rebinds together.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, and so does pending work in the title binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 5 is the click handler and id 13 is the view model. Any other id leaves
        // state unchanged and returns false. A value of the wrong type throws ClassCastException
        // from the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.DocumentSettingFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.DocumentSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.DocumentSettingFragment.ProxyClick Click) {
        // The handler is read only at click time, so its bit 0x100 is in none of the masks
        // executeBindings checks. Setting it requests a rebind that changes no view.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.DocumentSettingViewModel ViewModel) {
        // Bit 0x200 is in every view-model mask (0x6ef and each 0x6xx block), so a new view model
        // re-reads every field, moves the registrations to the new observables and reapplies their
        // values. The theme color, watchers and click wiring under 0x400 are not redone.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The canSave LiveData registration only delivers updates once a lifecycle owner is set.
        // The title binding is given the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Each handler
        // sets the matching dirty bit, so slot n gives bit 1<<n (slot 3 gives 0x8). Unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPassword2((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelIsPasswordShow2((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelCanSave((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPassword((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 4 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 5 :
                return onChangeViewModelDocumentType((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelIsPassword((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 7 :
                return onChangeViewModelIsPasswordShow((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPassword2(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPassword2, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty. Any other fieldId returns
        // false and sets no bit; the handlers below follow the same rule.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPasswordShow2(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsPasswordShow2, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanSave(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanSave, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelPassword, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Bit 0x10 is in none of the masks executeBindings tests. The title binding is rebound by
        // executeBindingsOn at the end of every pass regardless.
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDocumentType(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelDocumentType, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPassword(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsPassword, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPasswordShow(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsPasswordShow, int fieldId) {
        if (fieldId == com.android.steadywork.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so a concurrent setViewModel cannot swap it
        // mid-pass. A null view model leaves every read value null or false.
        com.android.steadywork.viewmodel.state.DocumentSettingViewModel viewModel = mViewModel;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPassword2 = null;
        java.lang.String viewModelPassword2Get = null;
        java.lang.String viewModelPasswordGet = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsPasswordShow2 = null;
        java.lang.Boolean viewModelIsPasswordShow2Get = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShow2Get = false;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelDocumentType = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanSave = null;
        java.lang.Boolean viewModelCanSaveGetValue = null;
        int colorToColorInt = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShow2GetViewViewModelIsPassword2GetIvPassword2CheckedIvPassword2Unchecked = null;
        java.lang.String viewModelDocumentTypeGet = null;
        java.lang.Boolean viewModelIsPasswordGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordGet = false;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsPassword = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordGetViewVISIBLEViewGONE = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordGetViewViewModelIsPassword2GetIvPasswordCheckedIvPasswordUnchecked = null;
        boolean viewModelCanSaveValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelCanSaveGetValue = false;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPassword = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsPasswordShow = null;
        java.lang.Boolean viewModelIsPasswordShowGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShowGet = false;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShowGetViewViewModelIsPassword2GetIvPasswordShowCheckedIvPasswordShowUnchecked = null;

        // 0x6ef covers the view-model bit, the full-rebind bit and the bits of the seven
        // view-model fields. A click-handler or title change alone skips all reads.
        if ((dirtyFlags & 0x6efL) != 0) {


            // Each block reads one field only when its own bit, 0x200 or 0x400 is set. For
            // password2 that is 0x601, built from its own bit 0x1.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password2
                        viewModelPassword2 = viewModel.getPassword2();
                    }
                    // Moves slot 0's listener onto the current observable, or drops it when the
                    // observable is null, so later changes reach onChangeViewModelPassword2.
                    updateRegistration(0, viewModelPassword2);


                    if (viewModelPassword2 != null) {
                        // read viewModel.password2.get()
                        viewModelPassword2Get = viewModelPassword2.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPasswordShow2
                        viewModelIsPasswordShow2 = viewModel.isPasswordShow2();
                    }
                    updateRegistration(1, viewModelIsPasswordShow2);


                    if (viewModelIsPasswordShow2 != null) {
                        // read viewModel.isPasswordShow2.get()
                        viewModelIsPasswordShow2Get = viewModelIsPasswordShow2.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPasswordShow2.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShow2Get = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPasswordShow2Get);
                if((dirtyFlags & 0x602L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShow2Get) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // safeUnbox turns a null Boolean into false, so a missing view model or field
                    // shows password_invisible.png on ivPasswordShow2.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShow2GetViewViewModelIsPassword2GetIvPassword2CheckedIvPassword2Unchecked = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShow2Get) ? ("password_visible.png") : ("password_invisible.png"));
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canSave
                        viewModelCanSave = viewModel.getCanSave();
                    }
                    // LiveData goes through updateLiveDataRegistration rather than
                    // updateRegistration, so it is observed with the lifecycle owner set on this
                    // binding.
                    updateLiveDataRegistration(2, viewModelCanSave);


                    if (viewModelCanSave != null) {
                        // read viewModel.canSave.getValue()
                        viewModelCanSaveGetValue = viewModelCanSave.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSave.getValue())
                    viewModelCanSaveValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelCanSaveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSaveGetValue);
            }
            // password feeds etPassword's text. Its slot 3 and bit 0x8 pair with the inverse
            // listener that writes etPassword back.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateRegistration(3, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPassword
                        viewModelIsPassword = viewModel.isPassword();
                    }
                    updateRegistration(6, viewModelIsPassword);


                    if (viewModelIsPassword != null) {
                        // read viewModel.isPassword.get()
                        viewModelIsPasswordGet = viewModelIsPassword.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPassword.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPasswordGet);
                if((dirtyFlags & 0x640L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordGet) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPassword.get()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // Example: isPassword true gives VISIBLE for mboundView2 and switch_on.png for
                    // ivCheck1. False or null gives GONE and switch_off.png.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordGetViewViewModelIsPassword2GetIvPasswordCheckedIvPasswordUnchecked = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordGet) ? ("switch_on.png") : ("switch_off.png"));
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPasswordShow
                        viewModelIsPasswordShow = viewModel.isPasswordShow();
                    }
                    updateRegistration(7, viewModelIsPasswordShow);


                    if (viewModelIsPasswordShow != null) {
                        // read viewModel.isPasswordShow.get()
                        viewModelIsPasswordShowGet = viewModelIsPasswordShow.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPasswordShow.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShowGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPasswordShowGet);
                if((dirtyFlags & 0x680L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShowGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // ivPasswordShow's icon follows isPasswordShow in the same way that
                    // ivPasswordShow2's icon follows isPasswordShow2.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShowGetViewViewModelIsPassword2GetIvPasswordShowCheckedIvPasswordShowUnchecked = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShowGet) ? ("password_visible.png") : ("password_invisible.png"));
            }
            // documentType is read with slot 5 and bit 0x20, and its string is shown as the text
            // of ivCheck2.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.documentType
                        viewModelDocumentType = viewModel.getDocumentType();
                    }
                    updateRegistration(5, viewModelDocumentType);


                    if (viewModelDocumentType != null) {
                        // read viewModel.documentType.get()
                        viewModelDocumentTypeGet = viewModelDocumentType.get();
                    }
            }
        }
        // The divider color comes from the current theme and is read only on a full rebind, so a
        // theme change reaches the dividers only after invalidateAll.
        if ((dirtyFlags & 0x400L) != 0) {

                // read ThemeManager.getInstance().getCurrentTheme().getDividerColor()
                colorToColorInt = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }

        if ((dirtyFlags & 0x602L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindImageName(this.ivPasswordShow2, androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShow2GetViewViewModelIsPassword2GetIvPassword2CheckedIvPassword2Unchecked);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // btnSave follows canSave. A null view model or an unset LiveData value unboxes to
            // false.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindEnable(this.btnSave, viewModelCanSaveValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelCanSaveGetValue);
        }
        // Click listeners, text watchers and divider backgrounds are set only on a full rebind.
        // They point at final listener fields, so later passes need not repeat them.
        if ((dirtyFlags & 0x400L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSave, this.mCallback206);
            // The watcher runs the inverse listener after each text change, which writes the new
            // text into viewModel.password.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPassword2androidTextAttrChanged);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivCheck1, this.mCallback203);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivPasswordShow, this.mCallback204);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivPasswordShow2, this.mCallback205);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView10, androidx.databinding.adapters.Converters.convertColorToDrawable(colorToColorInt));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(colorToColorInt));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, androidx.databinding.adapters.Converters.convertColorToDrawable(colorToColorInt));
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // etPassword shows viewModel.password. Together with the watcher above, this forms a
            // two-way binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword2, viewModelPassword2Get);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindImageName(this.ivCheck1, androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordGetViewViewModelIsPassword2GetIvPasswordCheckedIvPasswordUnchecked);
            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // ivCheck2 is a TextView and shows the document type string, or nothing when that
            // field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivCheck2, viewModelDocumentTypeGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.databindImageName(this.ivPasswordShow, androidxDatabindingViewDataBindingSafeUnboxViewModelIsPasswordShowGetViewViewModelIsPassword2GetIvPasswordShowCheckedIvPasswordShowUnchecked);
        }
        // The included title binding is rebound last, on every pass, whether or not bit 0x10 was
        // set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Source id 1 comes from ivCheck1. The current handler is read at click time, and a
            // click while no handler is set is ignored.
            case 1: {
                // com.android.steadywork.ui.fragment.me.DocumentSettingFragment.ProxyClick.clickSwitchPassword();
                com.android.steadywork.ui.fragment.me.DocumentSettingFragment.ProxyClick clickViewModel = mClick;
                boolean clickViewModelJavaLangObjectNull = false;
                // clickViewModel == null
                clickViewModelJavaLangObjectNull = (clickViewModel) == (null);
                if (clickViewModelJavaLangObjectNull) {
                    return;
                }
                clickViewModel.clickSwitchPassword();
                break;
            }
            // Source id 2 comes from ivPasswordShow.
            case 2: {
                // com.android.steadywork.ui.fragment.me.DocumentSettingFragment.ProxyClick.clickSwitchPasswordShow();
                com.android.steadywork.ui.fragment.me.DocumentSettingFragment.ProxyClick clickViewModel = mClick;
                boolean clickViewModelJavaLangObjectNull = false;
                // clickViewModel == null
                clickViewModelJavaLangObjectNull = (clickViewModel) == (null);
                if (clickViewModelJavaLangObjectNull) {
                    return;
                }
                clickViewModel.clickSwitchPasswordShow();
                break;
            }
            // Source id 3 comes from ivPasswordShow2.
            case 3: {
                // com.android.steadywork.ui.fragment.me.DocumentSettingFragment.ProxyClick.clickSwitchPasswordShow2();
                com.android.steadywork.ui.fragment.me.DocumentSettingFragment.ProxyClick clickViewModel = mClick;
                boolean clickViewModelJavaLangObjectNull = false;
                // clickViewModel == null
                clickViewModelJavaLangObjectNull = (clickViewModel) == (null);
                if (clickViewModelJavaLangObjectNull) {
                    return;
                }
                clickViewModel.clickSwitchPasswordShow2();
                break;
            }
            // Source id 4 comes from btnSave and calls clickNext on the current handler.
            case 4: {
                // com.android.steadywork.ui.fragment.me.DocumentSettingFragment.ProxyClick.clickNext();
                com.android.steadywork.ui.fragment.me.DocumentSettingFragment.ProxyClick clickViewModel = mClick;
                boolean clickViewModelJavaLangObjectNull = false;
                // clickViewModel == null
                clickViewModelJavaLangObjectNull = (clickViewModel) == (null);
                if (clickViewModelJavaLangObjectNull) {
                    return;
                }
                clickViewModel.clickNext();
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPassword2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change of etPassword2: it reads the text as a String and stores it in
        // viewModel.password2. If the view model or that field is null, the text is dropped.
        @Override
        public void onChange() {
            // viewModel.password2.set(text of etPassword2)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword2);
            // localize variables for thread safety
            com.android.steadywork.viewmodel.state.DocumentSettingViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPassword2 = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.password2
                viewModelPassword2 = viewModel.getPassword2();
                // viewModel.password2 != null
                boolean viewModelPassword2JavaLangObjectNull = false;
                viewModelPassword2JavaLangObjectNull = (viewModelPassword2) != (null);
                if (viewModelPassword2JavaLangObjectNull) {
                    viewModelPassword2.set(((java.lang.String) callbackArg0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Does the same for etPassword and viewModel.password. Storing the text fires the field's
        // change, which sets bit 0x8 and schedules setText on etPassword.
        @Override
        public void onChange() {
            // viewModel.password.set(text of etPassword)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            com.android.steadywork.viewmodel.state.DocumentSettingViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelPassword = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.password
                viewModelPassword = viewModel.getPassword();
                // viewModel.password != null
                boolean viewModelPasswordJavaLangObjectNull = false;
                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    viewModelPassword.set(((java.lang.String) callbackArg0));
                }
            }
        }
    };
    // Dirty flag value
    private long mDirtyFlags = 0xffffffffffffffffL;
}
