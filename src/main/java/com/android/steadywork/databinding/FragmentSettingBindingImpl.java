/*
 * Binds the settings screen layout to a SettingViewModel and a SettingFragment.ProxyClick handler,
 * and keeps the views current through a bitmask of dirty flags. The constructor finds the views
 * through mapBindings, wraps ten click listeners that each carry a numeric source id, and calls
 * invalidateAll so that the first executeBindings pass applies everything. Setters and
 * field-change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits, reads the view model's version, network-switch flag and theme
 * colour, and pushes them to the views. Taps come back through _internalCallbackOnClick, which
 * uses the source id to pick the matching ProxyClick method, and the included title binding is
 * invalidated, checked and executed together with this one.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;

/**
 * Implements the callback listener interface so that each wrapped OnClickListener calls back into
 * this object with its own source id. Ids 1 to 10 are turned into ProxyClick calls in
 * _internalCallbackOnClick.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // Declares the one included layout: the root at binding index 0 holds layout_title, and
        // its binding is stored at index 11 of the 15-slot bindings array that the constructor
        // unpacks.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {11},
            new int[] {R.layout.layout_title});
        // Views that have an id but no binding expression are placed at indexes 12 to 14, so the
        // constructor can hand them to the superclass as typed fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.account_sec, 12);
        sViewsWithIds.put(R.id.preferencesTv, 13);
        sViewsWithIds.put(R.id.systemTv, 14);
    }
    /**
     * Ten click listeners, one per clickable row. Each is created once in the constructor with a
     * fixed source id and is attached only during a full binding pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback158;
    @Nullable
    private final android.view.View.OnClickListener mCallback156;
    @Nullable
    private final android.view.View.OnClickListener mCallback154;
    @Nullable
    private final android.view.View.OnClickListener mCallback162;
    @Nullable
    private final android.view.View.OnClickListener mCallback160;
    @Nullable
    private final android.view.View.OnClickListener mCallback159;
    @Nullable
    private final android.view.View.OnClickListener mCallback157;
    @Nullable
    private final android.view.View.OnClickListener mCallback155;
    @Nullable
    private final android.view.View.OnClickListener mCallback163;
    @Nullable
    private final android.view.View.OnClickListener mCallback161;

    /**
     * mapBindings walks the root view and fills a 15-element array with views and the included
     * binding, and the private constructor then casts each slot by index.
     */
    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local slots, and it matches cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[0]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[11]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[8]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[1]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[4]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[10]
            , (com.android.steadywork.app.widget.groupedControls.BaseView2) bindings[9]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[7]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[2]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[5]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[6]
            );
        // Clears the tags that were read while mapping the views, so these views start out with no
        // tag.
        this.bgLayout.setTag(null);
        this.btnBeCurrent.setTag(null);
        // Marks the title binding as nested in this one. This class also forwards invalidateAll,
        // setLifecycleOwner and executeBindings to it explicitly.
        setContainedBinding(this.titleLayout);
        this.viewAboutSteady.setTag(null);
        this.viewAccountSecurity.setTag(null);
        this.viewAppearance.setTag(null);
        this.viewContactCustomerService.setTag(null);
        this.viewDocumentSetting.setTag(null);
        this.viewHelp.setTag(null);
        this.viewPushNotification.setTag(null);
        this.viewStorage.setTag(null);
        this.viewSwitchConfigUrl.setTag(null);
        setRootTag(root);
        // listeners
        mCallback158 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback156 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback154 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback162 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback160 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback159 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback157 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback155 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback163 = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        mCallback161 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        // This call must come after the listeners are created, because the full pass it schedules
        // attaches them to the views.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x40 alone, which also overwrites the all-ones starting
     * value of mDirtyFlags. That single bit is part of every mask tested in executeBindings (0x6e,
     * 0x62, 0x64, 0x68 and 0x40), so the next pass rereads every value and reattaches every
     * listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any bit is still set here, or if the included title binding has
     * pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sends a variable id to its setter: id 5 sets the click handler and id 13 sets the view
     * model. Any other id returns false, which tells the caller that this layout has no such
     * variable. A value of the wrong type for id 5 or 13 fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is not in any mask tested by executeBindings, so a new handler causes no view
     * updates. The listeners read mClick at tap time, so a replacement takes effect on the next
     * tap, and a null handler makes taps do nothing.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is in the masks 0x62, 0x64 and 0x68. Swapping the view model therefore rereads its
     * version, network-switch flag and theme colour, and moves the observer registrations onto the
     * new model's fields.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Passes the same owner to the title binding, so the nested binding shares this binding's
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot given to
     * updateRegistration or updateLiveDataRegistration in executeBindings, and each handler turns
     * a change into one dirty bit. Returning true makes the caller request a rebind, and unknown
     * slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onChangeViewModelVersion((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelIsNetworkSwitch((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts, the id used for whole-object changes, and it sets bit 0x1. No mask
     * in this class tests 0x1; the title views update when executeBindingsOn runs the title
     * binding.
     */
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to the version text sets 0x2, which the 0x62 mask picks up to reread the string and
     * update the subtext of viewAboutSteady.
     */
    private boolean onChangeViewModelVersion(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to the network-switch flag sets 0x4, which the 0x64 mask picks up to recompute the
     * visibility of viewSwitchConfigUrl.
     */
    private boolean onChangeViewModelIsNetworkSwitch(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsNetworkSwitch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new theme colour value sets 0x8, which the 0x68 mask picks up to recolour the rows and the
     * title background.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first reads values from the view model for each group whose mask
     * matches, then writes them to the views under the same masks. For example, if only
     * isNetworkSwitch changed, only 0x4 is set, so of the tested masks just 0x6e and 0x64 match,
     * and only the visibility of viewSwitchConfigUrl is touched.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelIsNetworkSwitchViewVISIBLEViewGONE = 0;
        com.android.steadywork.viewmodel.state.SettingViewModel viewModel = mViewModel;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelVersion = null;
        java.lang.String viewModelVersionGet = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        java.lang.Boolean viewModelIsNetworkSwitchGet = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsNetworkSwitch = null;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;

        // Copies and clears the bits under the lock. A change that arrives during the rest of the
        // pass sets fresh bits, so it is applied in a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These colour locals stay 0 when the view model or its theme value is null, and that 0 is
        // still written to the views.
        int viewModelThemeColorViewWITHCARDBG = 0;
        int viewModelThemeColorViewVICONTINT = 0;
        int viewModelThemeColorViewBGBackGROUND = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsNetworkSwitchGet1 = false;
        int viewModelThemeColorViewWIWINDOWBG = 0;
        int viewModelThemeColorViewWITEXT1 = 0;

        if ((dirtyFlags & 0x6eL) != 0) {


            if ((dirtyFlags & 0x62L) != 0) {

                    // With a null view model the field stays null, null is registered for slot 1,
                    // and the subtext is set to null.
                    if (viewModel != null) {
                        // read viewModel.version
                        viewModelVersion = viewModel.getVersion();
                    }
                    // This registration runs every time this group runs, so slot 1 always follows
                    // the current model's version field and later changes reach
                    // onChangeViewModelVersion.
                    updateRegistration(1, viewModelVersion);


                    if (viewModelVersion != null) {
                        // read viewModel.version.get()
                        viewModelVersionGet = viewModelVersion.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isNetworkSwitch
                        viewModelIsNetworkSwitch = viewModel.isNetworkSwitch();
                    }
                    // Slot 2 follows the current model's network-switch field, and its changes
                    // arrive at onChangeViewModelIsNetworkSwitch.
                    updateRegistration(2, viewModelIsNetworkSwitch);


                    // If the field or its value is null, safeUnbox yields false and the row ends
                    // up GONE; only a true value gives VISIBLE.
                    if (viewModelIsNetworkSwitch != null) {
                        // read viewModel.isNetworkSwitch.get()
                        viewModelIsNetworkSwitchGet = viewModelIsNetworkSwitch.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNetworkSwitch.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsNetworkSwitchGet1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNetworkSwitchGet);
                if((dirtyFlags & 0x64L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsNetworkSwitchGet1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNetworkSwitch.get()) ? View.VISIBLE : View.GONE
                    viewModelIsNetworkSwitchViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsNetworkSwitchGet1) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // LiveData needs its own registration call. Slot 3 then sends value changes to
                    // onChangeViewModelThemeColor.
                    updateLiveDataRegistration(3, viewModelThemeColor);


                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    // One ThemeColor supplies five colours. The window background colour is used
                    // only as the subtext colour of viewAboutSteady, and the background colour is
                    // used only for the title layout.
                    if (viewModelThemeColorGetValue != null) {
                        viewModelThemeColorViewWITHCARDBG = viewModelThemeColorGetValue.getCardBgColor();
                        viewModelThemeColorViewWITEXT1 = viewModelThemeColorGetValue.getTextColor();
                        viewModelThemeColorViewBGBackGROUND = viewModelThemeColorGetValue.getBackgroundColor();
                        viewModelThemeColorViewWIWINDOWBG = viewModelThemeColorGetValue.getWindowBgColor();
                        viewModelThemeColorViewVICONTINT = viewModelThemeColorGetValue.getIconTint();
                    }
            }
        }
        // Listeners are attached only in a full pass (bit 0x40, set by invalidateAll). They are
        // fixed objects, so later partial passes never need to repeat this.
        if ((dirtyFlags & 0x40L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnBeCurrent, this.mCallback156);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewAboutSteady, this.mCallback161);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewAccountSecurity, this.mCallback154);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewAppearance, this.mCallback157);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewContactCustomerService, this.mCallback163);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewDocumentSetting, this.mCallback162);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewHelp, this.mCallback160);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewPushNotification, this.mCallback155);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewStorage, this.mCallback158);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewSwitchConfigUrl, this.mCallback159);
        }
        // Applies fill, icon tint and text colour to eight rows, and sets the title background.
        // viewDocumentSetting and viewContactCustomerService get listeners above but no theme
        // colours here.
        if ((dirtyFlags & 0x68L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.btnBeCurrent, viewModelThemeColorViewWITHCARDBG);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.btnBeCurrent, viewModelThemeColorViewVICONTINT);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.btnBeCurrent, viewModelThemeColorViewWITEXT1);
            this.titleLayout.setBgColor(viewModelThemeColorViewBGBackGROUND);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewAboutSteady, viewModelThemeColorViewWITHCARDBG);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.viewAboutSteady, viewModelThemeColorViewVICONTINT);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSubTextColor(this.viewAboutSteady, viewModelThemeColorViewWIWINDOWBG);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewAboutSteady, viewModelThemeColorViewWITEXT1);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewAccountSecurity, viewModelThemeColorViewWITHCARDBG);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.viewAccountSecurity, viewModelThemeColorViewVICONTINT);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewAccountSecurity, viewModelThemeColorViewWITEXT1);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewAppearance, viewModelThemeColorViewWITHCARDBG);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.viewAppearance, viewModelThemeColorViewVICONTINT);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewAppearance, viewModelThemeColorViewWITEXT1);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewHelp, viewModelThemeColorViewWITHCARDBG);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.viewHelp, viewModelThemeColorViewVICONTINT);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewHelp, viewModelThemeColorViewWITEXT1);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewPushNotification, viewModelThemeColorViewWITHCARDBG);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.viewPushNotification, viewModelThemeColorViewVICONTINT);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewPushNotification, viewModelThemeColorViewWITEXT1);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewStorage, viewModelThemeColorViewWITHCARDBG);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.viewStorage, viewModelThemeColorViewVICONTINT);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewStorage, viewModelThemeColorViewWITEXT1);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewSwitchConfigUrl, viewModelThemeColorViewWITHCARDBG);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.viewSwitchConfigUrl, viewModelThemeColorViewVICONTINT);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewSwitchConfigUrl, viewModelThemeColorViewWITEXT1);
        }
        // Runs for a new view model or a version change; the text comes from the read phase above,
        // or is null.
        if ((dirtyFlags & 0x62L) != 0) {

            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSubText(this.viewAboutSteady, viewModelVersionGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.viewSwitchConfigUrl.setVisibility(viewModelIsNetworkSwitchViewVISIBLEViewGONE);
        }
        // Runs the included title binding last, after its background colour was set above, so its
        // own pending changes are applied in this same pass.
        executeBindingsOn(titleLayout);
    }
    /**
     * Dispatches a tap by source id. Ids outside 1 to 10 are ignored, and every case does nothing
     * while no click handler is set. For example, id 3 comes from btnBeCurrent through
     * mCallback156 and calls beCurrent.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 1 comes from viewAccountSecurity through mCallback154.
            case 1: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.gotoAccountSecurity();
                }
                break;
            }
            // Id 2 comes from viewPushNotification through mCallback155.
            case 2: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.pushNotification();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.beCurrent();
                }
                break;
            }
            // Id 4 comes from viewAppearance through mCallback157.
            case 4: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.gotoAppearance();
                }
                break;
            }
            // Id 5 comes from viewStorage through mCallback158.
            case 5: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.storageClick();
                }
                break;
            }
            // Id 6 comes from viewSwitchConfigUrl through mCallback159, a row that is GONE while
            // the network-switch flag is false or null.
            case 6: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickSwitchConfigUrl();
                }
                break;
            }
            // Id 7 comes from viewHelp through mCallback160.
            case 7: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.help();
                }
                break;
            }
            // Id 8 comes from viewAboutSteady through mCallback161.
            case 8: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.aboutSteady();
                }
                break;
            }
            // Id 9 comes from viewDocumentSetting through mCallback162.
            case 9: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.clickDocumentSetting();
                }
                break;
            }
            // Id 10 comes from viewContactCustomerService through mCallback163.
            case 10: {
                // localize variables for thread safety
                // click
                com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {



                    click.customer();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): viewModel.version
        flag 2 (0x4L): viewModel.isNetworkSwitch
        flag 3 (0x8L): viewModel.themeColor
        flag 4 (0x10L): click
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.isNetworkSwitch.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.isNetworkSwitch.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
