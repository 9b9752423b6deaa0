/*
 * Binds the offline PIN management screen to an OfflinePinViewModel and a ProxyClick handler. A
 * long dirty-flag mask records what must be redrawn: setters and field-change callbacks set bits
 * under a lock and request a rebind. executeBindings later takes and clears the mask, reads only
 * the values whose bits are set, and pushes them into the views. Bit 0x10 marks a full pass, which
 * also applies the ThemeManager colors and the click listeners. Clicks come back through
 * _internalCallbackOnClick, which dispatches by source id to whatever handler is set at that
 * moment.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.ThemeManager;

/**
 * Implements the click-callback Listener so the three OnClickListener objects built in the
 * constructor can hand clicks back here, tagged with their source id.
 */
public class FragmentOfflinePinManageBindingImpl extends FragmentOfflinePinManageBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives views that carry no binding expression fixed slots 16 to 21 of the bindings array.
        // Slots 0 to 15 are filled by mapBindings itself, and the total of 22 must match the count
        // passed to it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.title_layout, 16);
        sViewsWithIds.put(com.android.steadywork.R.id.unlockIcon, 17);
        sViewsWithIds.put(com.android.steadywork.R.id.card_enabled_status, 18);
        sViewsWithIds.put(com.android.steadywork.R.id.lockIcon, 19);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_modify_arrow, 20);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_close_arrow, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These views have no public field but are kept because executeBindings writes colors or
     * backgrounds to them; mboundView10 and mboundView13 both take the divider color as
     * background.
     */
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.view.View mboundView13;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback192;
    @Nullable
    private final android.view.View.OnClickListener mCallback193;
    @Nullable
    private final android.view.View.OnClickListener mCallback191;

    /**
     * Collects 22 view references from the inflated root, using sViewsWithIds for the unbound
     * ones, then hands the array to the private constructor that stores them.
     */
    public FragmentOfflinePinManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private FragmentOfflinePinManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields: slot 0 for viewModel.themeColor and slot 1 for
        // viewModel.enabled. These are the same slots used by onFieldChange and by the
        // registration calls in executeBindings.
        super(bindingComponent, root, 2
            , (com.android.steadywork.app.widget.button.CommonButton) bindings[5]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (com.yz.fastimage.FastImageView) bindings[21]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[7]
            , (com.yz.fastimage.FastImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.android.steadywork.app.widget.WiTitleLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            );
        this.btnSetPin.setTag(null);
        this.itemClose.setTag(null);
        this.itemModify.setTag(null);
        this.ivDisabledStatus.setTag(null);
        this.ivEnabledStatus.setTag(null);
        this.layoutDisabled.setTag(null);
        this.layoutEnabled.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback192 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        // Source ids 1, 2 and 3 are what _internalCallbackOnClick switches on. Id 1 calls setPin
        // from btnSetPin, 2 calls modifyPin from itemModify, and 3 calls closePin from itemClose,
        // as wired in executeBindings.
        mCallback193 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mCallback191 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, which applies theme colors, listeners, tint and
        // visibility.
        invalidateAll();
    }

    /**
     * Replaces the mask with just 0x10 rather than OR-ing into it. Since 0x10 is part of both the
     * 0x19 and 0x1a tests, every value is re-read on the next pass, so dropping earlier bits loses
     * nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit remains, that is, between a change and the next executeBindings.
     */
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
        // Routes variable ids 5 and 13 to setClick and setViewModel. Any other id returns false,
        // telling the caller this layout has no such variable; a value of the wrong type fails at
        // the cast with ClassCastException.
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.offlinepin.OfflinePinManageFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.OfflinePinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The click listeners read mClick at click time, so a new handler takes effect on the next
     * click without any view being rewired.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.offlinepin.OfflinePinManageFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x8 belongs to both the 0x19 and 0x1a tests. Swapping the view model therefore re-reads
     * themeColor and enabled and moves both observers onto the new object's fields.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.OfflinePinViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration or updateRegistration: 0 is
     * themeColor and 1 is enabled. Returning true means the change needs a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeViewModelEnabled((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change here; any other id returns false and leaves the mask
     * untouched.
     */
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which matches only the 0x1a test, so an enabled change updates visibility without
     * re-reading the tint color.
     */
    private boolean onChangeViewModelEnabled(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the mask under the lock, so a change arriving mid-pass sets fresh bits and
     * gets its own pass instead of being lost. Worked case: enabled changes and the mask is 0x2.
     * Then 0x2 & 0x1b is nonzero and 0x2 & 0x19 is 0, so the theme read is skipped, while 0x2 &
     * 0x1a is nonzero, so only the two visibilities are recomputed and applied.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These initial values are what reach the views when a source is missing: tint 0 and
        // enabled false.
        int viewModelThemeColorGetThemeColor = 0;
        int getBtnPrimaryColor = 0;
        int getTextPrimaryColor = 0;
        int getTextSecondaryColor = 0;
        int getWarningRedColor = 0;
        int getDividerColor = 0;
        com.base.baselib.theme.ThemeColor viewModelThemeColorGetValue = null;
        java.lang.Boolean viewModelEnabledGet = null;
        int viewModelEnabledLayoutEnabledViewVISIBLELayoutDisabledViewGONE = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelEnabled = null;
        boolean viewModelEnabledGetBoolean0 = false;
        int viewModelEnabledLayoutDisabledViewGONELayoutEnabledViewVISIBLE = 0;
        com.android.steadywork.viewmodel.state.OfflinePinViewModel viewModel = mViewModel;

        // A theme switch in ThemeManager reaches these views only after invalidateAll sets 0x10
        // again.
        if ((dirtyFlags & 0x10L) != 0) {
            // static theme colors, read only on a full rebind
            getBtnPrimaryColor = ThemeManager.getInstance().getCurrentTheme().getBtnPrimaryColor();
            getTextPrimaryColor = ThemeManager.getInstance().getCurrentTheme().getTextPrimaryColor();
            getTextSecondaryColor = ThemeManager.getInstance().getCurrentTheme().getTextSecondaryColor();
            getWarningRedColor = ThemeManager.getInstance().getCurrentTheme().getWarningRedColor();
            getDividerColor = ThemeManager.getInstance().getCurrentTheme().getDividerColor();
        }

        // 0x1b is the union of the two inner masks: 0x19 covers full pass, viewModel and
        // themeColor, and 0x1a covers full pass, viewModel and enabled.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    // With a null view model the LiveData stays null, slot 0 is registered to
                    // nothing, and the tint falls back to 0.
                    if (viewModel != null) {
                        // read viewModel.themeColor
                        viewModelThemeColor = viewModel.getThemeColor();
                    }
                    // Registering before reading keeps slot 0 observing whichever LiveData the
                    // current view model returns, so notifications follow a swapped view model.
                    updateLiveDataRegistration(0, viewModelThemeColor);

                    if (viewModelThemeColor != null) {
                        // read viewModel.themeColor.getValue()
                        viewModelThemeColorGetValue = viewModelThemeColor.getValue();
                    }


                    if((dirtyFlags & 0x19L) != 0) {
                        if(viewModelThemeColorGetValue!=null) {
                            // read viewModel.themeColor.getValue().getThemeColor()
                            viewModelThemeColorGetThemeColor = viewModelThemeColorGetValue.getThemeColor();
                        }
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
                    // Same as slot 0, but for the enabled field in slot 1.
                    updateRegistration(1, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.get()
                        viewModelEnabledGet = viewModelEnabled.get();
                    }


                    if((dirtyFlags & 0x1aL) != 0) {
                        // A null Boolean leaves the flag false.
                        if(viewModelEnabledGet!=null) {
                            // read viewModel.enabled.get().booleanValue()
                            viewModelEnabledGetBoolean0 = viewModelEnabledGet.booleanValue();
                        }
                    // These bits go only into the local copy of the mask and mark which branch was
                    // taken.
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelEnabledGetBoolean0) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // read viewModel.enabled.get().booleanValue() ? View.VISIBLE : View.GONE
                        viewModelEnabledLayoutDisabledViewGONELayoutEnabledViewVISIBLE = ((viewModelEnabledGetBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.enabled.get().booleanValue() ? View.GONE : View.VISIBLE
                        viewModelEnabledLayoutEnabledViewVISIBLELayoutDisabledViewGONE = ((viewModelEnabledGetBoolean0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    }
            }
        }
        // Listeners are attached only on a full pass: btnSetPin gets callback 1, itemModify gets 2
        // and itemClose gets 3. Each divider background is built from the color int by Converters.
        if ((dirtyFlags & 0x10L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.btnSetPin, mCallback191);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.bindBackgroundColor(this.btnSetPin, getBtnPrimaryColor);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemClose, mCallback193);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemModify, mCallback192);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView10, androidx.databinding.adapters.Converters.convertColorToDrawable(getDividerColor));
            this.mboundView12.setTextColor(getTextPrimaryColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView13, androidx.databinding.adapters.Converters.convertColorToDrawable(getDividerColor));
            this.mboundView15.setTextColor(getWarningRedColor);
            this.mboundView3.setTextColor(getTextPrimaryColor);
            this.mboundView4.setTextColor(getTextSecondaryColor);
            this.mboundView8.setTextColor(getTextPrimaryColor);
            this.mboundView9.setTextColor(getTextSecondaryColor);
        }
        // Both status icons share one tint taken from the view model's current ThemeColor.
        if ((dirtyFlags & 0x19L) != 0) {

            this.ivDisabledStatus.setTintColor(viewModelThemeColorGetThemeColor);
            this.ivEnabledStatus.setTintColor(viewModelThemeColorGetThemeColor);
        }
        // Exactly one of the two layouts is visible. Enabled true shows layoutEnabled and hides
        // layoutDisabled; false or null does the reverse.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.layoutDisabled.setVisibility(viewModelEnabledLayoutEnabledViewVISIBLELayoutDisabledViewGONE);
            this.layoutEnabled.setVisibility(viewModelEnabledLayoutDisabledViewGONELayoutEnabledViewVISIBLE);
        }
    }
    /**
     * Each case copies mClick into a local once, so the null check and the call see the same
     * handler. With no handler set, the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean getClickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinManageFragment.ProxyClick click = mClick;

                getClickJavaLangObjectNull = (click) != (null);
                if (getClickJavaLangObjectNull) {

                    click.setPin();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean getClickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinManageFragment.ProxyClick click = mClick;

                getClickJavaLangObjectNull = (click) != (null);
                if (getClickJavaLangObjectNull) {

                    click.modifyPin();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean getClickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.offlinepin.OfflinePinManageFragment.ProxyClick click = mClick;

                getClickJavaLangObjectNull = (click) != (null);
                if (getClickJavaLangObjectNull) {

                    click.closePin();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): viewModel.enabled
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
