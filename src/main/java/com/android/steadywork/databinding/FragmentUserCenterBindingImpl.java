/*
 * Binds the user center screen: it holds the views found in its layout, paints them from the view
 * model's theme color LiveData, and forwards clicks on ten views to a ProxyClick handler.
 * setClick, setViewModel, a theme color change and invalidateAll each set a bit in mDirtyFlags and
 * ask for a rebind. executeBindings takes and clears those bits under the object lock. Colors are
 * reapplied for bits 0x1, 0x4 or 0x8, and click listeners only for 0x8, which invalidateAll sets.
 * Each listener's source number selects one ProxyClick method in _internalCallbackOnClick, which
 * reads mClick at click time.
 */
package com.android.steadywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 个人信息
public class FragmentUserCenterBindingImpl extends FragmentUserCenterBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included in this screen, so the static block leaves this null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Slots 13 to 23 are filled by id, while
     * slots 0 to 12 hold the tagged views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.android.steadywork.R.id.bg_layout, 13);
        sViewsWithIds.put(com.android.steadywork.R.id.clUserHeader, 14);
        sViewsWithIds.put(com.android.steadywork.R.id.cl_user_text_column, 15);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_user_name, 16);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_org_name, 17);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_org_switch, 18);
        sViewsWithIds.put(com.android.steadywork.R.id.iv_pc_status, 19);
        sViewsWithIds.put(com.android.steadywork.R.id.tv_pc_status, 20);
        sViewsWithIds.put(com.android.steadywork.R.id.item_personal_info_layout, 21);
        sViewsWithIds.put(com.android.steadywork.R.id.item_personal_layout, 22);
        sViewsWithIds.put(com.android.steadywork.R.id.bottomLayout, 23);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback368;
    @Nullable
    private final android.view.View.OnClickListener mCallback364;
    @Nullable
    private final android.view.View.OnClickListener mCallback366;
    @Nullable
    private final android.view.View.OnClickListener mCallback362;
    @Nullable
    private final android.view.View.OnClickListener mCallback370;
    @Nullable
    private final android.view.View.OnClickListener mCallback369;
    @Nullable
    private final android.view.View.OnClickListener mCallback365;
    @Nullable
    private final android.view.View.OnClickListener mCallback367;
    @Nullable
    private final android.view.View.OnClickListener mCallback361;
    @Nullable
    private final android.view.View.OnClickListener mCallback363;

    /**
     * Sizes the bindings array to 24, one slot for each index 0 to 23 used below. mapBindings
     * fills it from the view tree before the private constructor casts each slot.
     */
    public FragmentUserCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentUserCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: slot 0 is the theme color LiveData,
        // registered in executeBindings and handled in onFieldChange. Each cast must match the
        // view type at that slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[12]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[11]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[9]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[8]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView) bindings[10]
            , (com.yz.fastimage.FastImageView) bindings[2]
            , (com.yz.fastimage.FastImageView) bindings[18]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (com.yz.fastimage.FastImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            );
        // Only the tagged views, slots 0 to 12, have their tags cleared here; the id-mapped views
        // in slots 13 to 23 are left as they are.
        this.clProfileRow.setTag(null);
        this.itemCompanyDocument.setTag(null);
        this.itemCompanyInvitation.setTag(null);
        this.itemFavorite.setTag(null);
        this.itemNamecard.setTag(null);
        this.itemPersonalInfo.setTag(null);
        this.itemSettings.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivQrShortcut.setTag(null);
        this.layoutOrgSwitch.setTag(null);
        this.layoutPcStatus.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.topLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback368 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        // The second argument is the source number that _internalCallbackOnClick switches on. For
        // example, mCallback368 above carries 8, the settings case.
        mCallback364 = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mCallback366 = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mCallback362 = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mCallback370 = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        mCallback369 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mCallback365 = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mCallback367 = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mCallback361 = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mCallback363 = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        // Runs last, after every listener field exists, because its 0x8 bit makes the first
        // executeBindings assign those listeners. It also replaces the all-ones starting value of
        // mDirtyFlags with that single bit.
        invalidateAll();
    }

    /**
     * Marks everything dirty with the single bit 0x8, which passes both the color mask 0xd and the
     * listener mask 0x8 in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. executeBindings resets the bits to 0, so
     * this turns false after a pass until the next change.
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

    /**
     * 5 and 13 are the ids that setClick and setViewModel pass to notifyPropertyChanged. Any other
     * id leaves state untouched and returns false, and a value of the wrong type for 5 or 13
     * throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.UserCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, but no mask tested in executeBindings contains 0x2. The listeners read mClick
     * when a click happens, so a new handler, or null, takes effect on the next click without
     * reassigning listeners.
     */
    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x4 lies inside the 0xd mask, so the next pass reads the new model's themeColor, moves
     * the slot 0 LiveData registration to it and repaints. A null model drops that registration
     * and paints every color as 0.
     */
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.UserCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Only local field slot 0, the theme color LiveData, is handled; any other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only when fieldId is 0; other field ids return false and
     * change nothing. Example: a new ThemeColor value leaves mDirtyFlags at 0x1, so the next pass
     * repaints (0x1 & 0xd is 1) without reassigning listeners (0x1 & 0x8 is 0).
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a change made while views are being
        // updated sets fresh bits and is handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The color locals start at 0 and stay 0 when the model, its LiveData or the LiveData
        // value is null; those zeros are still applied below.
        int viewModelThemeColorCardBgColor = 0;
        androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> viewModelThemeColor = null;
        int viewModelThemeColorTextColor = 0;
        int viewModelThemeColorWarningRedColor = 0;
        com.android.steadywork.viewmodel.state.UserCenterViewModel viewModel = mViewModel;
        com.base.baselib.theme.ThemeColor viewModelThemeColorValue = null;
        int viewModelThemeColorThemeColor = 0;

        // Mask 0xd covers bits 0x1 (theme color changed), 0x4 (new model) and 0x8 (invalidateAll),
        // but not 0x2 (click).
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.themeColor
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                // Runs even when viewModelThemeColor is null, so the observation in local field
                // slot 0 follows the current model's LiveData and is dropped when there is none.
                updateLiveDataRegistration(0, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    // read viewModel.themeColor.getValue()
                    viewModelThemeColorValue = viewModelThemeColor.getValue();
                }


                if (viewModelThemeColorValue != null) {
                    // read viewModel.themeColor.getValue().cardBgColor
                    viewModelThemeColorCardBgColor = viewModelThemeColorValue.getCardBgColor();
                    // read viewModel.themeColor.getValue().textColor
                    viewModelThemeColorTextColor = viewModelThemeColorValue.getTextColor();
                    // read viewModel.themeColor.getValue().warningRedColor
                    viewModelThemeColorWarningRedColor = viewModelThemeColorValue.getWarningRedColor();
                    // read viewModel.themeColor.getValue().themeColor
                    viewModelThemeColorThemeColor = viewModelThemeColorValue.getThemeColor();
                }
        }
        // themeColor becomes the background of clProfileRow and topLayout, cardBgColor the fill of
        // each item, and textColor their text. warningRedColor is used only for the sub text of
        // itemCompanyDocument.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.clProfileRow, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorThemeColor));
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.itemCompanyDocument, viewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiSubTextColor(this.itemCompanyDocument, viewModelThemeColorWarningRedColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemCompanyDocument, viewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.itemCompanyInvitation, viewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemCompanyInvitation, viewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.itemFavorite, viewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemFavorite, viewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.itemNamecard, viewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemNamecard, viewModelThemeColorTextColor);
            // The personal info item is also given the start fill, unlike the other items.
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiStartFillColor(this.itemPersonalInfo, viewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.itemPersonalInfo, viewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemPersonalInfo, viewModelThemeColorTextColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiFillColor(this.itemSettings, viewModelThemeColorCardBgColor);
            com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemViewBindingAdapter.bindUitiTextColor(this.itemSettings, viewModelThemeColorTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelThemeColorThemeColor));
        }
        // The listener objects are final and never change, so they are assigned only on the
        // invalidateAll pass; passes for colors or a new handler skip this block.
        if ((dirtyFlags & 0x8L) != 0) {

            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemCompanyDocument, mCallback370);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemCompanyInvitation, mCallback369);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemFavorite, mCallback367);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemNamecard, mCallback366);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemPersonalInfo, mCallback365);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.itemSettings, mCallback368);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivAvatar, mCallback361);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.ivQrShortcut, mCallback364);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.layoutOrgSwitch, mCallback362);
            com.android.steadywork.data.bindadapter.CustomBindAdapter.setOnClick(this.layoutPcStatus, mCallback363);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the number each listener was built with: 1 ivAvatar, 2 layoutOrgSwitch, 3
        // layoutPcStatus, 4 ivQrShortcut, 5 itemPersonalInfo, 6 itemNamecard, 7 itemFavorite, 8
        // itemSettings, 9 itemCompanyInvitation, 10 itemCompanyDocument. A number with no case
        // does nothing.
        switch(sourceId) {
            case 8: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick click = mClick;



                // With no handler set, the click is dropped; the same null check guards every case
                // below.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.gotoSetting();
                }
                break;
            }
            // Source 4 arrives from ivQrShortcut through mCallback364.
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.myQRCode();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.myCard();
                }
                break;
            }
            // Source 2 arrives from layoutOrgSwitch through mCallback362.
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.switchEnterprise();
                }
                break;
            }
            // Source 10 arrives from itemCompanyDocument, the item whose sub text takes
            // warningRedColor.
            case 10: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.companyDocument();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.companyInvitation();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.myInfo();
                }
                break;
            }
            // Source 7 arrives from itemFavorite through mCallback367.
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.collectMessage();
                }
                break;
            }
            // Source 1 arrives from ivAvatar through mCallback361.
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.editAvatar();
                }
                break;
            }
            // Source 3 arrives from layoutPcStatus through mCallback363.
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.android.steadywork.ui.fragment.me.UserCenterFragment.ProxyClick click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.gotoPcPage();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.themeColor
        flag 1 (0x2L): click
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
