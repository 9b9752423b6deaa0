/*
 * Binds the enterprise registration form to an EnterpriseRegisterViewModel and a ProxyClick
 * handler. Setters and field-change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits and updates just the views whose inputs changed: four
 * observable strings (contact name, enterprise name, UEN, country name), the theme colors and the
 * click wiring. Text typed into the contact-name and UEN boxes flows back into the view model
 * through inverse listeners. Clicks on five views are routed by a numeric source id through
 * _internalCallbackOnClick to whatever click handler is current at that moment.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.android.steadywork.R;

import app.theme.ThemeManager;

/**
 * Implements the click Listener so that each OnClickListener built with this binding and a source
 * id calls back into _internalCallbackOnClick.
 */
public class FragmentEnterpriseRegisterBindingImpl extends FragmentEnterpriseRegisterBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that carry an id but no binding expression, each placed at the given slot of
        // the bindings array after slots 0 to 17, which hold the bound views; that is why
        // mapBindings is asked for 26 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleLayout, 18);
        sViewsWithIds.put(R.id.scrollContent, 19);
        sViewsWithIds.put(R.id.sectionEnterprise, 20);
        sViewsWithIds.put(R.id.ivCountryArrow, 21);
        sViewsWithIds.put(R.id.rlEnterpriseName, 22);
        sViewsWithIds.put(R.id.uneTiele, 23);
        sViewsWithIds.put(R.id.rlUen, 24);
        sViewsWithIds.put(R.id.rlContactName, 25);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView9;
    @Nullable
    private final android.view.View.OnClickListener mCallback540;
    @Nullable
    private final android.view.View.OnClickListener mCallback541;
    @Nullable
    private final android.view.View.OnClickListener mCallback537;
    @Nullable
    private final android.view.View.OnClickListener mCallback538;
    @Nullable
    private final android.view.View.OnClickListener mCallback539;
    // listeners
    private InverseBindingListener etContactNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each text change in etContactName, once executeBindings has attached it as a
        // watcher, and writes the box's text into viewModel.contactName; when the view model or
        // its field is null, the typed text is simply not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.contactName.get()
            //         is viewModel.contactName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContactName);
            // localize variables for thread safety
            // viewModel.contactName != null
            boolean viewModelContactNameJavaLangObjectNull = false;
            // viewModel.contactName
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelContactName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.android.steadywork.viewmodel.state.EnterpriseRegisterViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The view model is read afresh on every change, so edits go to whichever view
                // model is bound at that moment.
                viewModelContactName = viewModel.getContactName();

                viewModelContactNameJavaLangObjectNull = (viewModelContactName) != (null);
                if (viewModelContactNameJavaLangObjectNull) {




                    // Setting the field fires onFieldChange for slot 0, which schedules a rebind
                    // that pushes the same string back into the box.
                    viewModelContactName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Follows the same two-way path as the contact-name listener, for etUen and viewModel.uen;
     * etEnterpriseName has no such listener, so text typed there is not written back by this
     * class.
     */
    private InverseBindingListener etUenandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.uen.get()
            //         is viewModel.uen.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUen);
            // localize variables for thread safety
            // viewModel.uen != null
            boolean viewModelUenJavaLangObjectNull = false;
            // viewModel.uen
            me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelUen = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.android.steadywork.viewmodel.state.EnterpriseRegisterViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelUen = viewModel.getUen();

                viewModelUenJavaLangObjectNull = (viewModelUen) != (null);
                if (viewModelUenJavaLangObjectNull) {




                    viewModelUen.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Collects the layout's views into a 26-slot array, with sViewsWithIds supplying slots 18 to
     * 25, before handing it to the private constructor.
     */
    public FragmentEnterpriseRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentEnterpriseRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable-field slots this binding watches, matching the
        // updateRegistration ids 0 to 3 in executeBindings; each cast takes a named view out of
        // its slot.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[16]
            , (com.yz.fastimage.FastImageView) bindings[8]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            );
        // Clears the binding markers that mapBindings used to find each view's slot.
        this.btnSubmit.setTag(null);
        this.clCountry.setTag(null);
        this.etContactName.setTag(null);
        this.etEnterpriseName.setTag(null);
        this.etUen.setTag(null);
        this.ivClearContactName.setTag(null);
        this.ivClearEnterpriseName.setTag(null);
        this.ivClearUen.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rootLayout.setTag(null);
        this.tvCountry.setTag(null);
        this.tvUenLabel.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback540 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback541 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback537 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback538 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback539 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // Must come after every view and listener field is assigned, since the rebind it requests
        // attaches these listeners and reads the theme.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 alone is enough, because every branch in
                // executeBindings tests a mask that includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 that stands before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids 5 and 13 are the bindable property ids for click and viewModel, the same ones
        // passed to notifyPropertyChanged; any other id returns false and the value is ignored.
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.registration.EnterpriseRegisterFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.EnterpriseRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is set, yet no mask in executeBindings tests it: the handler is read from mClick
     * only when a click arrives, so replacing it needs no view update.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.registration.EnterpriseRegisterFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is part of all four field masks (0x61, 0x62, 0x64, 0x68), so a new view model
     * re-reads and re-registers every field; passing null blanks the texts and makes the clear
     * icons INVISIBLE.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.EnterpriseRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 contact name, 1 enterprise name,
        // 2 UEN, 3 country name; an unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContactName((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelEnterpriseName((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelUen((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelCountryName((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContactName(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelContactName, int fieldId) {
        // Only property id 0 dirties the field; a change reported under any other id returns false
        // and leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnterpriseName(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelEnterpriseName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUen(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelUen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountryName(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelCountryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * mDirtyFlags bits: 0x1 to 0x8 mark the four fields, 0x10 the click handler, 0x20 the view
     * model and 0x40 a full rebind; bits from 0x80 up are only ever set on the local copy below.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.android.steadywork.viewmodel.state.EnterpriseRegisterViewModel viewModel = mViewModel;
        // These defaults of 0 and null stand when a branch is skipped, but each value is used only
        // under the same mask that computed it.
        int themeHintColor = 0;
        int themeTextColor = 0;
        int themeTitleColor = 0;
        java.lang.String viewModelContactNameGet = null;
        java.lang.String viewModelEnterpriseNameGet = null;
        java.lang.String viewModelUenGet = null;
        java.lang.String viewModelCountryNameGet = null;
        int ivClearContactNameVisibility = 0;
        int ivClearEnterpriseNameVisibility = 0;
        int ivClearUenVisibility = 0;

        // Theme colors are read only on a full rebind, so a theme switch shows up only after
        // invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {

                // read the current theme's colors
                themeHintColor = ThemeManager.getInstance().getCurrentTheme().getHintColor();
                themeTextColor = ThemeManager.getInstance().getCurrentTheme().getTextColor();
                themeTitleColor = ThemeManager.getInstance().getCurrentTheme().getTitleColor();
        }
        // 0x6f is the union of the four per-field masks below. Example: if only the UEN field
        // changed, the flags are 0x4; 0x4 & 0x64 is non-zero while 0x61, 0x62 and 0x68 give zero,
        // so only the UEN views are touched.
        if ((dirtyFlags & 0x6fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                    me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelContactName = null;
                    if (viewModel != null) {
                        // read viewModel.contactName
                        viewModelContactName = viewModel.getContactName();
                    }
                    // Re-points watch slot 0 at the field the view model now holds, so later
                    // changes to it reach onFieldChange; a null field leaves the slot unwatched.
                    updateRegistration(0, viewModelContactName);
                    if (viewModelContactName != null) {
                        // read viewModel.contactName.get()
                        viewModelContactNameGet = viewModelContactName.get();
                    }
                    // read viewModel.contactName.get().length() > 0
                    boolean viewModelContactNameNotEmpty = ((viewModelContactNameGet != null) ? (viewModelContactNameGet.length()) : (0)) > 0;
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelContactNameNotEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // Example: a null or empty contact name gives length 0 and INVISIBLE, while
                    // "Ann" gives 3 and VISIBLE; INVISIBLE keeps the icon's layout space.
                    ivClearContactNameVisibility = ((viewModelContactNameNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelEnterpriseName = null;
                    if (viewModel != null) {
                        // read viewModel.enterpriseName
                        viewModelEnterpriseName = viewModel.getEnterpriseName();
                    }
                    updateRegistration(1, viewModelEnterpriseName);
                    if (viewModelEnterpriseName != null) {
                        // read viewModel.enterpriseName.get()
                        viewModelEnterpriseNameGet = viewModelEnterpriseName.get();
                    }
                    // read viewModel.enterpriseName.get().length() > 0
                    boolean viewModelEnterpriseNameNotEmpty = ((viewModelEnterpriseNameGet != null) ? (viewModelEnterpriseNameGet.length()) : (0)) > 0;
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelEnterpriseNameNotEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    ivClearEnterpriseNameVisibility = ((viewModelEnterpriseNameNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelUen = null;
                    if (viewModel != null) {
                        // read viewModel.uen
                        viewModelUen = viewModel.getUen();
                    }
                    updateRegistration(2, viewModelUen);
                    if (viewModelUen != null) {
                        // read viewModel.uen.get()
                        viewModelUenGet = viewModelUen.get();
                    }
                    // read viewModel.uen.get().length() > 0
                    boolean viewModelUenNotEmpty = ((viewModelUenGet != null) ? (viewModelUenGet.length()) : (0)) > 0;
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelUenNotEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    ivClearUenVisibility = ((viewModelUenNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelCountryName = null;
                    if (viewModel != null) {
                        // read viewModel.countryName
                        viewModelCountryName = viewModel.getCountryName();
                    }
                    // Country name has no clear icon, so only its text is read and watched.
                    updateRegistration(3, viewModelCountryName);
                    if (viewModelCountryName != null) {
                        // read viewModel.countryName.get()
                        viewModelCountryNameGet = viewModelCountryName.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Click listeners and text watchers are attached only on a full rebind; the listener
            // objects are fixed at construction, and the handler they reach is looked up at click
            // time.
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSubmit, mCallback541);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.clCountry, mCallback537);
            this.etContactName.setTextColor(themeTextColor);
            this.etContactName.setHintTextColor(themeHintColor);
            // Passes null for the three plain callbacks and only the inverse listener, so each
            // text change in the box runs etContactNameandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContactName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContactNameandroidTextAttrChanged);
            this.etEnterpriseName.setTextColor(themeTextColor);
            this.etEnterpriseName.setHintTextColor(themeHintColor);
            this.etUen.setTextColor(themeTextColor);
            this.etUen.setHintTextColor(themeHintColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUen, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUenandroidTextAttrChanged);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivClearContactName, mCallback540);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivClearEnterpriseName, mCallback538);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivClearUen, mCallback539);
            // Labels mboundView1, 5, 9 and 13 take the title color; mboundView2, 6 and 14 take the
            // text color.
            this.mboundView1.setTextColor(themeTitleColor);
            this.mboundView13.setTextColor(themeTitleColor);
            this.mboundView14.setTextColor(themeTextColor);
            this.mboundView2.setTextColor(themeTextColor);
            this.mboundView5.setTextColor(themeTitleColor);
            this.mboundView6.setTextColor(themeTextColor);
            this.mboundView9.setTextColor(themeTitleColor);
            this.tvCountry.setTextColor(themeTextColor);
            this.tvUenLabel.setTextColor(themeTextColor);
        }
        // Runs when the contact-name field or the view model changed, or on a full rebind,
        // updating the text and the clear icon together from the values computed above.
        if ((dirtyFlags & 0x61L) != 0) {

            // setText skips a value equal to the box's current text, so a string just written back
            // by the inverse listener does not reset the box.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContactName, viewModelContactNameGet);
            this.ivClearContactName.setVisibility(ivClearContactNameVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEnterpriseName, viewModelEnterpriseNameGet);
            this.ivClearEnterpriseName.setVisibility(ivClearEnterpriseNameVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUen, viewModelUenGet);
            this.ivClearUen.setVisibility(ivClearUenVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // tvCountry only displays: it is set from countryName but has no inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountry, viewModelCountryNameGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mClick once into a local and calls it only when non-null, so a click
        // before setClick, or after setting null, does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.registration.EnterpriseRegisterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.selectCountry();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.registration.EnterpriseRegisterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clearEnterpriseName();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.registration.EnterpriseRegisterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clearUen();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.registration.EnterpriseRegisterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clearContactName();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.registration.EnterpriseRegisterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.submit();
                }
                break;
            }
        }
    }
}
