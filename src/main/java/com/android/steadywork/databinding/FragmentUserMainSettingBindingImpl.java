/*
 * Implements the settings-screen binding by mapping the inflated views into the fields and keeping
 * a six-bit dirty mask in mDirtyFlags. executeBindings applies theme colours from the view model's
 * themeColor LiveData, puts the aboutVersion text on the about row and attaches three fixed click
 * listeners. Setters and change callbacks only set bits and request a rebind. executeBindings
 * copies and clears the mask under the lock, then runs only the blocks whose mask intersects it
 * before executing the included title binding. Clicks come back through _internalCallbackOnClick,
 * which picks the proxy method by the listener's source id.
 */
package com.android.steadywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.android.steadywork.R;
import com.android.steadywork.generated.callback.OnClickListener;

public class FragmentUserMainSettingBindingImpl extends FragmentUserMainSettingBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 root, 1 accountSec, 2 viewAccountSecurity, 3 preferencesTv, 4
        // viewGeneral, 5 systemTv, 6 viewAboutSteady and 7 the layout_title include, which sits
        // inside view 0.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {7},
            new int[] {R.layout.layout_title});
        // No extra views are looked up by id; mapping relies on binding tags and the include
        // alone.
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mGeneralClickListener;
    @Nullable
    private final android.view.View.OnClickListener mAccountSecurityClickListener;
    @Nullable
    private final android.view.View.OnClickListener mAboutSteadyClickListener;

    public FragmentUserMainSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 matches IncludedLayouts(8) and covers index 7, the highest slot cast
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentUserMainSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 covers ids 0, 1 and 2, the cases handled in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[7]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[6]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[2]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[4]
            );
        // Binding tags are cleared once mapped; setRootTag then ties the root view to this
        // binding.
        this.accountSec.setTag(null);
        this.bgLayout.setTag(null);
        this.preferencesTv.setTag(null);
        this.systemTv.setTag(null);
        // Links the title include to this binding as its container.
        setContainedBinding(this.titleLayout);
        this.viewAboutSteady.setTag(null);
        this.viewAccountSecurity.setTag(null);
        this.viewGeneral.setTag(null);
        setRootTag(root);
        // listeners
        mGeneralClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mAccountSecurityClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mAboutSteadyClickListener = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones initial mask with 0x20, so the first pass runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask tested by executeBindings (0x35, 0x31, 0x20 and 0x34), so
                // this single bit redoes all of them.
                mDirtyFlags = 0x20L;
        }
        // The include is invalidated too, so executeBindingsOn reruns its bindings.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any bit is set here or if the title include has its own pending work.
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
        boolean variableSet = true;
        // Accepts only ids 5 and 13, the same ids notified by setClick and setViewModel; anything
        // else returns false.
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.usermain.UserMainSettingFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.UserMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.android.steadywork.ui.fragment.usermain.UserMainSettingFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x8 is in no executeBindings mask; the listeners read mClick at click time, so only
            // a pass is scheduled.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.UserMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in masks 0x31 and 0x34, so both the theme colours and aboutVersion are
            // re-read and re-registered from the new view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData inside the include is observed with the same owner.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Ids follow the registrations in executeBindings: 0 is the themeColor LiveData and 2
            // the aboutVersion field; 1 is the title binding.
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 1 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelAboutVersion((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        // Only fieldId 0 sets the theme bit 0x1; other ids return false and trigger nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        // Sets 0x2, which no block tests; the include is refreshed by executeBindingsOn in any
        // case.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAboutVersion(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelAboutVersion, int fieldId) {
        // Sets 0x4, which is in 0x35 and 0x34 but not in 0x31 (0x4 & 0x31 = 0), so only the
        // version text is recomputed, not the colours.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock means bits set during this pass survive
            // to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAboutVersionGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextPrimaryColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextSecondaryColor = 0;
        com.android.steadywork.viewmodel.state.UserMainViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorThemeColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor = 0;
        me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelAboutVersion = null;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        com.base.baselib.theme.ThemeColor androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor = null;

        // 0x35 = themeColor 0x1 | aboutVersion 0x4 | viewModel 0x10 | invalidation 0x20, so all
        // reading is skipped when only 0x2 or 0x8 is set, as in 0x8 & 0x35 = 0.
        if ((dirtyFlags & 0x35L) != 0) {

            // 0x31 leaves out 0x4, so an aboutVersion change on its own does not re-read the
            // colours.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Registered even when null, so slot 0 always observes the LiveData of the current
                // view model.
                updateLiveDataRegistration(0, viewModelThemeColor);


                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor = viewModelThemeColor.getValue();
                }


                // Without a view model, LiveData or value, all five colours stay 0 and are still
                // pushed to the views below.
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue().getCardBgColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor = androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor.getCardBgColor();
                    // read viewModel.themeColor.getValue().getTextPrimaryColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextPrimaryColor = androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor.getTextPrimaryColor();
                    // read viewModel.themeColor.getValue().getTitleBgColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor = androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor.getTitleBgColor();
                    // read viewModel.themeColor.getValue().getThemeColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorThemeColor = androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor.getThemeColor();
                    // read viewModel.themeColor.getValue().getTextSecondaryColor()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextSecondaryColor = androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColor.getTextSecondaryColor();
                }
            }

            // 0x34 = aboutVersion 0x4 | viewModel 0x10 | invalidation 0x20; it leaves out 0x1, so
            // a theme change does not re-read the version text.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.aboutVersion
                    viewModelAboutVersion = viewModel.getAboutVersion();
                }
                // Slot 2 observes the string field, and its changes come back through
                // onChangeViewModelAboutVersion.
                updateRegistration(2, viewModelAboutVersion);


                // A null view model or field leaves the text null, and that null is still passed
                // to bindUitiSubText.
                if (viewModelAboutVersion != null) {
                    // read viewModel.aboutVersion.get()
                    viewModelAboutVersionGet = viewModelAboutVersion.get();
                }
            }
        }
        // Same mask as the colour read above, so the views always get the colours just computed,
        // zero defaults included.
        if ((dirtyFlags & 0x31L) != 0) {
            // The secondary text colour is shared by the three TextViews and by the about row's
            // sub-text.
            this.accountSec.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextSecondaryColor);
            this.preferencesTv.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextSecondaryColor);
            this.systemTv.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextSecondaryColor);
            this.titleLayout.setBgColor(androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTitleBgColor);
            // Each row gets card fill, a theme-colour icon tint and the primary text colour; only
            // viewAboutSteady also gets a sub-text colour.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewAboutSteady, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.viewAboutSteady, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSubTextColor(this.viewAboutSteady, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextSecondaryColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewAboutSteady, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextPrimaryColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewAccountSecurity, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.viewAccountSecurity, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewAccountSecurity, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextPrimaryColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.viewGeneral, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiLeftIconTint(this.viewGeneral, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorThemeColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.viewGeneral, androidxDatabindingViewDataBindingSafeUnboxViewModelThemeColorTextPrimaryColor);
        }
        // The three listeners are final and never replaced, so they are attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x20L) != 0) {
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewAboutSteady, mAboutSteadyClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewAccountSecurity, mAccountSecurityClickListener);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.viewGeneral, mGeneralClickListener);
        }
        // Runs on an aboutVersion change, a new view model or a full invalidation, independently
        // of the colour block.
        if ((dirtyFlags & 0x34L) != 0) {
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSubText(this.viewAboutSteady, viewModelAboutVersionGet);
        }
        // Executes the title include last, after setBgColor has been handed to it.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Source id 2 is mGeneralClickListener.
            case 2: {
                // click
                com.android.steadywork.ui.fragment.usermain.UserMainSettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                // Each case calls the proxy only when one is set, so a click before setClick is
                // ignored.
                if (clickJavaLangObjectNull) {
                    click.gotoGeneral();
                }
                break;
            }
            // Source id 1 is mAccountSecurityClickListener.
            case 1: {
                // click
                com.android.steadywork.ui.fragment.usermain.UserMainSettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.gotoAccountSecurity();
                }
                break;
            }
            // Source id 3 is mAboutSteadyClickListener; any other id matches no case and does
            // nothing.
            case 3: {
                // click
                com.android.steadywork.ui.fragment.usermain.UserMainSettingFragment.ProxyClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.aboutSteady();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): titleLayout
        flag 2 (0x4L): viewModel.aboutVersion
        flag 3 (0x8L): click
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
