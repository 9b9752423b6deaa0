/*
 * Binds a business card screen to its view model and keeps the views in step with it. It watches
 * five observable values of the view model (leave-office, theme color, is-self, template-2 and
 * card info) plus an included title layout, and records each change as a bit in a dirty-flag word.
 * Setters and change callbacks only set bits and request a rebind. On the next pass,
 * executeBindings takes a snapshot of those bits, works out texts, colors, image URLs and
 * visibilities only for the inputs that changed, and writes them to both card layouts (classic and
 * template 2). Clicks on sixteen views go through one callback that picks an action by a numeric
 * source id and calls the handler held in mClick at that moment.
 */
package com.android.steadywork.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.android.steadywork.R;
import com.android.steadywork.app.config.UrlConfig;
import com.android.steadywork.data.bindadapter.CustomBindAdapter;
import com.android.steadywork.data.model.bean.businesscard.BusinessSettingInfoBean;
import com.android.steadywork.viewmodel.state.BusinessCardInfoViewModel;
import com.base.baselib.theme.ThemeColor;

/**
 * Implements the callback listener interface so that each per-view OnClickListener made in the
 * constructor hands its click back to _internalCallbackOnClick along with its own fixed source id.
 */
public class FragmentBusinessCardInfoBindingImpl extends FragmentBusinessCardInfoBinding implements com.android.steadywork.generated.callback.OnClickListener.Listener {

    /**
     * Set up once for the class and shared by every instance. They tell the view-mapping step
     * where the included layout and the id-only views go in the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 65 slots. The root layout at slot 0 includes layout_title, and
        // that included binding is placed in slot 56.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(65);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {56},
            new int[] {R.layout.layout_title});
        // These views have ids but no binding expressions. They take slots 57 to 64, so the
        // superclass constructor can still receive them (scroll view, card container, contact
        // rows, footer button bar).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_content, 57);
        sViewsWithIds.put(R.id.cl_business_card, 58);
        sViewsWithIds.put(R.id.ll_contact, 59);
        sViewsWithIds.put(R.id.ll_contact_t2, 60);
        sViewsWithIds.put(R.id.iv_phone_icon_t2, 61);
        sViewsWithIds.put(R.id.iv_email_icon_t2, 62);
        sViewsWithIds.put(R.id.iv_telephone_icon_t2, 63);
        sViewsWithIds.put(R.id.ll_footer_buttons, 64);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView21;
    /**
     * These text views, from mboundView21 above down to mboundView55, have no id in the layout.
     * They can only be reached through these fields, which the constructor fills from their slots
     * in the bindings array.
     */
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.TextView mboundView36;
    @NonNull
    private final android.widget.TextView mboundView39;
    @NonNull
    private final android.widget.TextView mboundView41;
    @NonNull
    private final android.widget.TextView mboundView53;
    @NonNull
    private final android.widget.TextView mboundView55;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mClickTvCompanyWebT2;
    /**
     * Each listener field is created once in the constructor with a fixed source id and is never
     * replaced. The handler a click reaches is looked up only when the click happens.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickTvPhone;
    @Nullable
    private final android.view.View.OnClickListener mClickIvCallPhone;
    @Nullable
    private final android.view.View.OnClickListener mClickTvAddressT2;
    @Nullable
    private final android.view.View.OnClickListener mClickTvCompanyWeb;
    @Nullable
    private final android.view.View.OnClickListener mClickIvCallTelephoneT2;
    @Nullable
    private final android.view.View.OnClickListener mClickIvCallCompanyPhone;
    @Nullable
    private final android.view.View.OnClickListener mClickTvAddress;
    @Nullable
    private final android.view.View.OnClickListener mClickIvCallPhoneT2;
    @Nullable
    private final android.view.View.OnClickListener mClickTvCompanyPhone;
    @Nullable
    private final android.view.View.OnClickListener mClickMboundView39;
    @Nullable
    private final android.view.View.OnClickListener mClickBtnExchange;
    @Nullable
    private final android.view.View.OnClickListener mClickTvEmail;
    @Nullable
    private final android.view.View.OnClickListener mClickBtnSaveContact;
    @Nullable
    private final android.view.View.OnClickListener mClickMboundView41;
    @Nullable
    private final android.view.View.OnClickListener mClickMboundView36;
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Both flag words start with every bit set, and invalidateAll in the constructor then replaces
     * them with the full-refresh bit before any pass runs.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * Maps the inflated view tree into 65 slots (0 to 64), using the include and id tables above,
     * and passes them to the private constructor.
     */
    public FragmentBusinessCardInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    private FragmentBusinessCardInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable slots, which matches cases 0 to 5 of
        // onFieldChange. The remaining arguments cast slots to the superclass's typed view fields,
        // so each slot index must match the one the layout was mapped with.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[51]
            , (com.yz.fastimage.FastImageView) bindings[31]
            , (com.yz.fastimage.FastImageView) bindings[4]
            , (com.yz.fastimage.FastImageView) bindings[27]
            , (com.yz.fastimage.FastImageView) bindings[48]
            , (com.yz.fastimage.FastImageView) bindings[3]
            , (com.yz.fastimage.FastImageView) bindings[28]
            , (com.yz.fastimage.FastImageView) bindings[49]
            , (com.yz.fastimage.FastImageView) bindings[19]
            , (com.yz.fastimage.FastImageView) bindings[12]
            , (com.yz.fastimage.FastImageView) bindings[37]
            , (com.yz.fastimage.FastImageView) bindings[42]
            , (com.yz.fastimage.FastImageView) bindings[62]
            , (com.yz.fastimage.FastImageView) bindings[61]
            , (com.yz.fastimage.FastImageView) bindings[63]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[40]
            , (androidx.core.widget.NestedScrollView) bindings[57]
            , (com.android.steadywork.databinding.LayoutTitleBinding) bindings[56]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[33]
            );
        // Views that carry binding expressions have their layout tags cleared to null once they
        // are mapped.
        this.bgLayout.setTag(null);
        this.btnExchange.setTag(null);
        this.btnSaveContact.setTag(null);
        this.clCard.setTag(null);
        this.clCardTemplate2.setTag(null);
        this.flAvatarT2.setTag(null);
        this.flPhoto.setTag(null);
        this.footerDivider.setTag(null);
        this.imgAvatarT2.setTag(null);
        this.imgDefaultPicture.setTag(null);
        this.imgLogo.setTag(null);
        this.imgLogoT2.setTag(null);
        this.imgPicture.setTag(null);
        this.imgQrCode.setTag(null);
        this.imgQrCodeT2.setTag(null);
        this.ivCallCompanyPhone.setTag(null);
        this.ivCallPhone.setTag(null);
        this.ivCallPhoneT2.setTag(null);
        this.ivCallTelephoneT2.setTag(null);
        this.llAddress.setTag(null);
        this.llAddressT2.setTag(null);
        this.llCompanyPhone.setTag(null);
        this.llCompanyWeb.setTag(null);
        this.llCompanyWebT2.setTag(null);
        this.llEmail.setTag(null);
        this.llEmailT2.setTag(null);
        this.llFooterActions.setTag(null);
        this.llLogoQr.setTag(null);
        this.llLogoQrT2.setTag(null);
        this.llPhone.setTag(null);
        this.llPhoneT2.setTag(null);
        this.llPostRow.setTag(null);
        this.llTelephoneT2.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView36 = (android.widget.TextView) bindings[36];
        // Unlike the views cleared to null, several text views get a fixed string tag naming the
        // field they show, such as phone, email or address. copyText is handed the clicked view,
        // so the tag goes with it.
        this.mboundView36.setTag("phone");
        this.mboundView39 = (android.widget.TextView) bindings[39];
        this.mboundView39.setTag("email");
        this.mboundView41 = (android.widget.TextView) bindings[41];
        this.mboundView41.setTag("companyPhone");
        this.mboundView53 = (android.widget.TextView) bindings[53];
        this.mboundView53.setTag(null);
        this.mboundView55 = (android.widget.TextView) bindings[55];
        this.mboundView55.setTag(null);
        // Makes the included title binding a child of this one. Its pending work is then run from
        // the end of executeBindings, and it receives the lifecycle owner passed to this binding.
        setContainedBinding(this.titleLayout);
        this.tvAddress.setTag("address");
        this.tvAddressT2.setTag("address");
        this.tvCompanyPhone.setTag("companyPhone");
        this.tvCompanyPhoneLabel.setTag(null);
        this.tvCompanyWeb.setTag("companyWeb");
        this.tvCompanyWebT2.setTag("companyWeb");
        this.tvEmail.setTag("email");
        this.tvEmailLabel.setTag(null);
        this.tvLeaveOffice.setTag(null);
        this.tvLeaveOfficeT2.setTag(null);
        this.tvName.setTag(null);
        this.tvNameT2.setTag(null);
        this.tvPhone.setTag("phone");
        this.tvPhoneLabel.setTag(null);
        this.tvPost.setTag(null);
        this.tvPostT2.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mClickTvCompanyWebT2 = new com.android.steadywork.generated.callback.OnClickListener(this, 13);
        // Source ids 1 to 16 are the values _internalCallbackOnClick switches on. Ids 2 and 9 lead
        // to callPhone, 5 and 12 to callCompanyPhone, 15 to exchangeCard and 16 to saveContact.
        // Every other id leads to copyText.
        mClickTvPhone = new com.android.steadywork.generated.callback.OnClickListener(this, 1);
        mClickIvCallPhone = new com.android.steadywork.generated.callback.OnClickListener(this, 2);
        mClickTvAddressT2 = new com.android.steadywork.generated.callback.OnClickListener(this, 14);
        mClickTvAddress = new com.android.steadywork.generated.callback.OnClickListener(this, 7);
        mClickMboundView41 = new com.android.steadywork.generated.callback.OnClickListener(this, 11);
        mClickIvCallTelephoneT2 = new com.android.steadywork.generated.callback.OnClickListener(this, 12);
        mClickIvCallCompanyPhone = new com.android.steadywork.generated.callback.OnClickListener(this, 5);
        mClickIvCallPhoneT2 = new com.android.steadywork.generated.callback.OnClickListener(this, 9);
        mClickTvCompanyWeb = new com.android.steadywork.generated.callback.OnClickListener(this, 6);
        mClickMboundView39 = new com.android.steadywork.generated.callback.OnClickListener(this, 10);
        mClickBtnExchange = new com.android.steadywork.generated.callback.OnClickListener(this, 15);
        mClickTvEmail = new com.android.steadywork.generated.callback.OnClickListener(this, 3);
        mClickTvCompanyPhone = new com.android.steadywork.generated.callback.OnClickListener(this, 4);
        mClickBtnSaveContact = new com.android.steadywork.generated.callback.OnClickListener(this, 16);
        mClickMboundView36 = new com.android.steadywork.generated.callback.OnClickListener(this, 8);
        // Forces the first full pass. Only a full pass, from this call or a later invalidateAll,
        // attaches the click listeners.
        invalidateAll();
    }

    /**
     * Bit 0x100 marks a full refresh. Every mask tested in executeBindings includes it, so the
     * next pass recomputes and writes all values and reattaches the listeners. The title binding
     * is invalidated as well, so both redraw in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
                mDirtyFlags_1 = 0x0L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either flag word has a bit set or the included title binding has
        // pending work of its own. It takes the same lock the setters hold while setting bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sends a variable id to its typed setter: 5 is the click handler and 13 the view model. Any
     * other id returns false, telling the caller this layout has no such variable. A value of the
     * wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setClick((com.android.steadywork.ui.fragment.businesscard.BusinessCardInfoFragment.ProxyClick) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.android.steadywork.viewmodel.state.BusinessCardInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.android.steadywork.ui.fragment.businesscard.BusinessCardInfoFragment.ProxyClick Click) {
        // Only bit 0x40 is set, and no mask in executeBindings tests it, so a new handler causes
        // no view writes. The listeners read mClick on each click, so the new handler still takes
        // effect from the next click on.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.android.steadywork.viewmodel.state.BusinessCardInfoViewModel ViewModel) {
        // Bit 0x80 is in every mask except the listener mask 0x100. Swapping the view model
        // therefore recomputes every view-model-derived value and registers observers on the new
        // model's fields, but keeps the listeners already attached.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Data binding observes LiveData-backed values, such as the theme color and card info here,
     * only while a lifecycle owner is set. The included title binding needs the same owner for its
     * own values.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids map to sources as follows: 0 leave-office flag, 1 theme color, 2 is-self flag, 3
     * template-2 flag, 4 card info, 5 title binding. Ids 0 to 4 are fixed by the
     * updateRegistration and updateLiveDataRegistration calls in executeBindings. Returning true
     * asks for a rebind, and an unknown id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLeaveOffice((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelThemeColor((androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor>) object, fieldId);
            case 2 :
                return onChangeViewModelIsSelf((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsTemplate2((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelCardInfo((androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.businesscard.BusinessSettingInfoBean>) object, fieldId);
            case 5 :
                return onChangeTitleLayout((com.android.steadywork.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler in this group reacts only to field id 0, meaning the whole value changed, and
     * ignores any other property id. It sets one bit: 0x1 here, then 0x2, 0x4, 0x8, 0x10 and 0x20
     * for the sources that follow.
     */
    private boolean onChangeViewModelIsLeaveOffice(androidx.databinding.ObservableBoolean ViewModelIsLeaveOffice, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelThemeColor(androidx.lifecycle.LiveData<com.base.baselib.theme.ThemeColor> ViewModelThemeColor, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelIsSelf(androidx.databinding.ObservableBoolean ViewModelIsSelf, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelIsTemplate2(androidx.databinding.ObservableBoolean ViewModelIsTemplate2, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelCardInfo(androidx.lifecycle.MutableLiveData<com.android.steadywork.data.model.bean.businesscard.BusinessSettingInfoBean> ViewModelCardInfo, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    /**
     * No mask in executeBindings tests bit 0x20. The title layout's own changes are applied by the
     * executeBindingsOn call at the end of the pass.
     */
    private boolean onChangeTitleLayout(com.android.steadywork.databinding.LayoutTitleBinding TitleLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    /**
     * Low flag bits: 0x1 leave office, 0x2 theme color, 0x4 is-self, 0x8 template 2, 0x10 card
     * info, 0x20 title, 0x40 click handler, 0x80 view model, 0x100 full refresh. Masks combine
     * these; for example, 0x191 is card info or leave office or view model or full refresh. Bits
     * above 0x100 are set during the pass to record which way a condition went, so later steps
     * compute only the values that branch needs.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives while views are being
        // written sets fresh bits and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // The view model is read once into a local. With a null model every observable stays null,
        // so the booleans stay false, texts stay null and colors stay 0. The visibility rules
        // below then turn those false values into their shown or hidden states.
        BusinessCardInfoViewModel viewModel = mViewModel;
        String avatarUrl = null;
        ObservableBoolean viewModelIsLeaveOffice = null;
        ObservableBoolean viewModelIsSelf = null;
        ObservableBoolean viewModelIsTemplate2 = null;
        LiveData<BusinessSettingInfoBean> viewModelCardInfo = null;
        LiveData<ThemeColor> viewModelThemeColor = null;
        BusinessSettingInfoBean cardInfoValue = null;
        ThemeColor themeColorValue = null;
        boolean isLeaveOffice = false;
        boolean isSelf = false;
        boolean isTemplate2 = false;
        boolean showExchange = false;
        boolean showPhoneNo = false;
        boolean showName = false;
        boolean showQrCode = false;
        boolean showEmail = false;
        boolean showCompanyOfficeNumber = false;
        boolean showAvatar = false;
        boolean showCompanyAddress = false;
        boolean showCompanyLogo = false;
        boolean showCompanyWeb = false;
        boolean showPosition = false;
        boolean hasLogo = false;
        boolean hasPostName = false;
        boolean noPicture = false;
        boolean noPhoneNo = false;
        boolean noTelephone = false;
        boolean cardInfoNotNull = false;
        boolean showLogoQr = false;
        boolean showDefaultPicture = false;
        boolean showPost = false;
        boolean showLogo = false;
        boolean showTemplate2Card = false;
        boolean hidePhoneCall = false;
        boolean hideTelephoneCall = false;
        boolean showPostRow = false;
        String pictureUrl = null;
        String logoUrl = null;
        String postName = null;
        String phoneNoText = null;
        String telephoneText = null;
        String emailText = null;
        String addressText = null;
        String nameText = null;
        String companyWebText = null;
        String companyPhoneText = null;
        String pictureFullUrl = null;
        String logoFullUrl = null;
        String headerPictureUrl = null;
        String headerAvatarUrl = null;
        int leaveOfficeTextColor = 0;
        int footerButtonTextColor = 0;
        int textColor = 0;
        int labelTextColor = 0;
        int titleBgColor = 0;
        int footerDividerColor = 0;
        int contentBgColor = 0;
        int leaveOfficeVisibility = 0;
        int phoneVisibility = 0;
        int nameVisibility = 0;
        int qrCodeVisibility = 0;
        int emailVisibility = 0;
        int companyPhoneVisibility = 0;
        int avatarVisibility = 0;
        int addressVisibility = 0;
        int companyWebVisibility = 0;
        int footerActionsVisibility = 0;
        int exchangeVisibility = 0;
        int logoQrVisibility = 0;
        int pictureVisibility = 0;
        int defaultPictureVisibility = 0;
        int postVisibility = 0;
        int logoVisibility = 0;
        int cardVisibility = 0;
        int cardTemplate2Visibility = 0;
        int callPhoneVisibility = 0;
        int callCompanyPhoneVisibility = 0;
        int postRowVisibility = 0;

        // The base URL is fetched only when card-info values are recomputed, because its only use
        // is as the prefix of the picture and logo paths.
        if ((dirtyFlags & 0x190L) != 0) {
            avatarUrl = UrlConfig.INSTANCE.getAvatarUrl();
        }

        // 0x19f covers every input that comes from the view model. The nested blocks narrow this
        // down to the inputs each value actually depends on.
        if ((dirtyFlags & 0x19fL) != 0) {

            if ((dirtyFlags & 0x191L) != 0) {
                if (viewModel != null) {
                    viewModelIsLeaveOffice = viewModel.isLeaveOffice();
                    viewModelCardInfo = viewModel.getCardInfo();
                }
                // Registering under local ids 0 and 4 routes later changes of these objects to
                // onFieldChange with those ids. Both are fetched and registered even when only one
                // changed, because the values below combine them.
                updateRegistration(0, viewModelIsLeaveOffice);
                updateLiveDataRegistration(4, viewModelCardInfo);

                if (viewModelIsLeaveOffice != null) {
                    isLeaveOffice = viewModelIsLeaveOffice.get();
                }
                // The leave-office result is recorded twice. Under 0x181 it sets 0x10000 or
                // 0x8000; under 0x191 it sets 0x100000000 when on leave or 0x80000000 when not.
                // Only 0x80000000 is read again: it makes the picture-emptiness check run later.
                if ((dirtyFlags & 0x181L) != 0) {
                    if (isLeaveOffice) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x191L) != 0) {
                    if (isLeaveOffice) {
                        dirtyFlags |= 0x100000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000L;
                    }
                }

                // The card bean is the LiveData's current value and may be null before the first
                // value is posted.
                if (viewModelCardInfo != null) {
                    cardInfoValue = viewModelCardInfo.getValue();
                }

                if ((dirtyFlags & 0x181L) != 0) {
                    // The leave-office label is VISIBLE only while the flag is true, and GONE
                    // otherwise.
                    leaveOfficeVisibility = isLeaveOffice ? View.VISIBLE : View.GONE;
                }

                // With no card info every show flag stays false, so every optional row below
                // becomes GONE and every text is bound to null.
                if ((dirtyFlags & 0x190L) != 0) {
                    if (cardInfoValue != null) {
                        phoneNoText = cardInfoValue.displayPhoneNoText();
                        addressText = cardInfoValue.displayAddressText();
                        postName = cardInfoValue.getPostName();
                        telephoneText = cardInfoValue.displayTelephoneText();
                        emailText = cardInfoValue.displayEmailText();
                        showPhoneNo = cardInfoValue.showPhoneNo();
                        pictureUrl = cardInfoValue.getPictureUrl();
                        logoUrl = cardInfoValue.getLogoUrl();
                        showName = cardInfoValue.showName();
                        showQrCode = cardInfoValue.showQrCode();
                        nameText = cardInfoValue.displayNameText();
                        showEmail = cardInfoValue.showEmail();
                        showCompanyOfficeNumber = cardInfoValue.showCompanyOfficeNumber();
                        showAvatar = cardInfoValue.showAvatar();
                        showCompanyAddress = cardInfoValue.showCompanyAddress();
                        companyWebText = cardInfoValue.displayCompanyWebText();
                        companyPhoneText = cardInfoValue.displayTelephone();
                        showCompanyLogo = cardInfoValue.showCompanyLogo();
                        showCompanyWeb = cardInfoValue.showCompanyWeb();
                    }
                    // The outcome of each show flag is stored as a pair of branch bits. Of these,
                    // only the company-logo pair is read again, to decide whether the logo path
                    // needs checking.
                    if (!showName) {
                        dirtyFlags |= 0x8000000000000000L;
                    }
                    if ((dirtyFlags & 0x190L) != 0) {
                        if (showQrCode) {
                            dirtyFlags |= 0x10000000000L;
                        }
                        else {
                            dirtyFlags |= 0x8000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x190L) != 0) {
                        if (showEmail) {
                            dirtyFlags |= 0x1000000000000L;
                        }
                        else {
                            dirtyFlags |= 0x800000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x190L) != 0) {
                        if (showCompanyOfficeNumber) {
                            dirtyFlags |= 0x400000000000L;
                        }
                        else {
                            dirtyFlags |= 0x200000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x190L) != 0) {
                        if (showAvatar) {
                            dirtyFlags |= 0x1000000000L;
                        }
                        else {
                            dirtyFlags |= 0x800000000L;
                        }
                    }
                    if ((dirtyFlags & 0x190L) != 0) {
                        if (showCompanyAddress) {
                            dirtyFlags |= 0x40000L;
                        }
                        else {
                            dirtyFlags |= 0x20000L;
                        }
                    }
                    if ((dirtyFlags & 0x190L) != 0) {
                        if (showCompanyLogo) {
                            dirtyFlags |= 0x100000000000L;
                        }
                        else {
                            dirtyFlags |= 0x80000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x190L) != 0) {
                        if (showCompanyWeb) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                    }

                    // Image URLs join the avatar base URL and the card's relative path with no
                    // separator. The template-2 header avatar further down uses the unprefixed
                    // picture path instead.
                    phoneVisibility = showPhoneNo ? View.VISIBLE : View.GONE;
                    pictureFullUrl = avatarUrl + pictureUrl;
                    logoFullUrl = avatarUrl + logoUrl;
                    nameVisibility = showName ? View.VISIBLE : View.GONE;
                    qrCodeVisibility = showQrCode ? View.VISIBLE : View.GONE;
                    emailVisibility = showEmail ? View.VISIBLE : View.GONE;
                    companyPhoneVisibility = showCompanyOfficeNumber ? View.VISIBLE : View.GONE;
                    avatarVisibility = showAvatar ? View.VISIBLE : View.GONE;
                    addressVisibility = showCompanyAddress ? View.VISIBLE : View.GONE;
                    companyWebVisibility = showCompanyWeb ? View.VISIBLE : View.GONE;
                }

                // showPosition is read outside the 0x190 block because the post row also depends
                // on the leave-office flag, which is covered by mask 0x191.
                if (cardInfoValue != null) {
                    showPosition = cardInfoValue.showPosition();
                }
                // True sets 0x40000000000, which later makes the post-name emptiness check run.
                // False skips that check and leaves hasPostName false, so the post stays hidden.
                if ((dirtyFlags & 0x191L) != 0) {
                    if (showPosition) {
                        dirtyFlags |= 0x40000000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
            }

            // Colors come from the theme LiveData's current value. Until a value exists, every
            // color stays 0, which as an ARGB int is fully transparent.
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    viewModelThemeColor = viewModel.getThemeColor();
                }
                updateLiveDataRegistration(1, viewModelThemeColor);

                if (viewModelThemeColor != null) {
                    themeColorValue = viewModelThemeColor.getValue();
                }
                if (themeColorValue != null) {
                    leaveOfficeTextColor = themeColorValue.getTextSecondaryColor();
                    // The footer button text reuses the card background color, and the footer
                    // divider reuses the list background color.
                    footerButtonTextColor = themeColorValue.getCardBgColor();
                    textColor = themeColorValue.getTextColor();
                    labelTextColor = themeColorValue.getTextWeakColor();
                    titleBgColor = themeColorValue.getTitleBgColor();
                    footerDividerColor = themeColorValue.getListBgColor();
                    contentBgColor = themeColorValue.getContentBgColor();
                }
            }

            if ((dirtyFlags & 0x194L) != 0) {
                if (viewModel != null) {
                    viewModelIsSelf = viewModel.isSelf();
                }
                // Registered under local id 2, so a later flip of the is-self flag reaches
                // onFieldChange case 2 and sets bit 0x4.
                updateRegistration(2, viewModelIsSelf);

                if (viewModelIsSelf != null) {
                    isSelf = viewModelIsSelf.get();
                }
                if ((dirtyFlags & 0x184L) != 0) {
                    if (isSelf) {
                        dirtyFlags |= 0x4000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                // True sets 0x4100000000000000 and false sets 0x2080000000000000. Only the false
                // bits are in the later mask, so the phone and telephone emptiness checks run only
                // for someone else's card.
                if ((dirtyFlags & 0x194L) != 0) {
                    if (isSelf) {
                        dirtyFlags |= 0x4100000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2080000000000000L;
                    }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                    // Inverted mapping: the footer actions are GONE when is-self is true and
                    // VISIBLE otherwise.
                    footerActionsVisibility = isSelf ? View.GONE : View.VISIBLE;
                }
            }

            // showExchange comes from a plain getter, not an observable. It is refreshed only when
            // the view model is set or everything is invalidated.
            if ((dirtyFlags & 0x180L) != 0) {
                if (viewModel != null) {
                    showExchange = viewModel.getShowExchange();
                }
                if ((dirtyFlags & 0x180L) != 0) {
                    if (showExchange) {
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                exchangeVisibility = showExchange ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x198L) != 0) {
                if (viewModel != null) {
                    viewModelIsTemplate2 = viewModel.isTemplate2();
                }
                // Registered under local id 3. Its outcome bit 0x4000000000000 later makes the
                // card-presence check run.
                updateRegistration(3, viewModelIsTemplate2);

                if (viewModelIsTemplate2 != null) {
                    isTemplate2 = viewModelIsTemplate2.get();
                }
                if ((dirtyFlags & 0x198L) != 0) {
                    if (isTemplate2) {
                        dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
            }
        }

        // The logo emptiness check runs only when showCompanyLogo was true (bit 0x100000000000).
        // So showLogo below means the company logo is enabled and the logo path is non-empty.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            hasLogo = !TextUtils.isEmpty(logoUrl);
        }

        // values only needed for some of the branches chosen above
        if ((dirtyFlags & 0x2084040080000000L) != 0) {
            // This block runs when any of five branch bits is set: position shown, not on leave,
            // not self (two bits), or template 2. Card info is read and registered again because
            // the earlier read happens only under 0x191. A change of only the is-self or template
            // flag does not pass that test, yet these checks still need the bean.
            if (viewModel != null) {
                viewModelCardInfo = viewModel.getCardInfo();
            }
            updateLiveDataRegistration(4, viewModelCardInfo);

            if (viewModelCardInfo != null) {
                cardInfoValue = viewModelCardInfo.getValue();
            }

            // Post-name emptiness matters only while the position is shown. An empty or null post
            // name then hides the post.
            if ((dirtyFlags & 0x40000000000L) != 0) {
                if (cardInfoValue != null) {
                    postName = cardInfoValue.getPostName();
                }
                hasPostName = !TextUtils.isEmpty(postName);
            }
            // Picture emptiness matters only when not on leave, because on leave the default
            // picture shows regardless.
            if ((dirtyFlags & 0x80000000L) != 0) {
                if (cardInfoValue != null) {
                    pictureUrl = cardInfoValue.getPictureUrl();
                }
                noPicture = TextUtils.isEmpty(pictureUrl);
            }
            // For someone else's card, a null bean or an empty phone number hides both
            // personal-phone call icons.
            if ((dirtyFlags & 0x80000000000000L) != 0) {
                noPhoneNo = TextUtils.isEmpty(cardInfoValue != null ? cardInfoValue.getPhoneNo() : null);
            }
            // Same check for the company telephone. It controls the company-phone call icons in
            // both templates.
            if ((dirtyFlags & 0x2000000000000000L) != 0) {
                noTelephone = TextUtils.isEmpty(cardInfoValue != null ? cardInfoValue.getTelephone() : null);
            }
            // The template-2 card needs a card bean. For example, template 2 true with a null bean
            // keeps the classic card visible and template 2 GONE.
            if ((dirtyFlags & 0x4000000000000L) != 0) {
                cardInfoNotNull = cardInfoValue != null;
            }
        }

        if ((dirtyFlags & 0x190L) != 0) {
            // The logo-and-QR row shows when either one is enabled. For example, logo off and QR
            // on still shows the row, with only the QR image visible.
            showLogoQr = showCompanyLogo ? true : showQrCode;
            if ((dirtyFlags & 0x190L) != 0) {
                if (showLogoQr) {
                    dirtyFlags |= 0x4000000L;
                }
                else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            logoQrVisibility = showLogoQr ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x191L) != 0) {
            // These ternaries work as short-circuit or/and. The default picture shows when on
            // leave or when the picture path is empty. The post shows only when position display
            // is on and the post name is non-empty. Example: not on leave with an empty picture
            // path gives noPicture true, so imgPicture is GONE, imgDefaultPicture is VISIBLE, and
            // the template-2 avatar gets the default image name.
            showDefaultPicture = isLeaveOffice ? true : noPicture;
            showPost = showPosition ? hasPostName : false;
            if ((dirtyFlags & 0x191L) != 0) {
                if (showDefaultPicture) {
                    // The bits 0x400005000 and 0x200002800 record the outcome. Of these, only
                    // 0x2000, set when the real picture shows, is read again when the header
                    // picture URL is chosen.
                    dirtyFlags |= 0x400005000L;
                }
                else {
                    dirtyFlags |= 0x200002800L;
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (showPost) {
                    dirtyFlags |= 0x10000000L;
                }
                else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x191L) != 0) {
                if (showPost) {
                    dirtyFlags |= 0x400000000000000L;
                }
                else {
                    dirtyFlags |= 0x200000000000000L;
                }
            }
            pictureVisibility = showDefaultPicture ? View.GONE : View.VISIBLE;
            defaultPictureVisibility = showDefaultPicture ? View.VISIBLE : View.GONE;
            // postVisibility is written only under 0x190. A leave-office change alone recomputes
            // showPost but leaves the post text views as they were.
            if ((dirtyFlags & 0x190L) != 0) {
                postVisibility = showPost ? View.VISIBLE : View.GONE;
            }
        }

        if ((dirtyFlags & 0x190L) != 0) {
            // Example: logo enabled but logo path empty gives hasLogo false, so both logo images
            // go GONE while the logo-and-QR row may still show for the QR code.
            showLogo = showCompanyLogo ? hasLogo : false;
            if ((dirtyFlags & 0x190L) != 0) {
                if (showLogo) {
                    dirtyFlags |= 0x1000000000000000L;
                }
                else {
                    dirtyFlags |= 0x800000000000000L;
                }
            }
            logoVisibility = showLogo ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x198L) != 0) {
            // The template-2 card replaces the classic card only when both the flag and the card
            // bean are present. The two visibilities are always opposite.
            showTemplate2Card = isTemplate2 ? cardInfoNotNull : false;
            if ((dirtyFlags & 0x198L) != 0) {
                if (showTemplate2Card) {
                    dirtyFlags |= 0x1400000L;
                }
                else {
                    dirtyFlags |= 0xa00000L;
                }
            }
            cardVisibility = showTemplate2Card ? View.GONE : View.VISIBLE;
            cardTemplate2Visibility = showTemplate2Card ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x194L) != 0) {
            // no call buttons on one's own card or for empty numbers
            hidePhoneCall = isSelf ? true : noPhoneNo;
            // Example: someone else's card with a phone number but an empty company telephone
            // shows ivCallPhone and ivCallPhoneT2, and hides ivCallCompanyPhone and
            // ivCallTelephoneT2.
            hideTelephoneCall = isSelf ? true : noTelephone;
            if ((dirtyFlags & 0x194L) != 0) {
                if (hidePhoneCall) {
                    dirtyFlags |= 0x40000000000000L;
                }
                else {
                    dirtyFlags |= 0x20000000000000L;
                }
            }
            if ((dirtyFlags & 0x194L) != 0) {
                if (hideTelephoneCall) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }
            callPhoneVisibility = hidePhoneCall ? View.GONE : View.VISIBLE;
            callCompanyPhoneVisibility = hideTelephoneCall ? View.GONE : View.VISIBLE;
        }

        // When the real picture shows (bit 0x2000), the header avatar reads the picture path fresh
        // from the bean. Otherwise it falls back to the local pictureUrl, which the default image
        // name then replaces below anyway.
        headerPictureUrl = ((dirtyFlags & 0x2000L) != 0 && cardInfoValue != null) ? cardInfoValue.getPictureUrl() : pictureUrl;

        if ((dirtyFlags & 0x191L) != 0) {
            // The post row stays visible when the post is hidden but the person is on leave, so
            // the leave-office label inside the row can still show.
            showPostRow = showPost ? true : isLeaveOffice;
            if ((dirtyFlags & 0x191L) != 0) {
                if (showPostRow) {
                    dirtyFlags |= 0x10000000000000L;
                }
                else {
                    dirtyFlags |= 0x8000000000000L;
                }
            }
            postRowVisibility = showPostRow ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x191L) != 0) {
            // The same condition that picks the default picture also swaps in the default avatar
            // name for the template-2 header, keeping both templates consistent.
            headerAvatarUrl = showDefaultPicture ? "default_avatar.png" : headerPictureUrl;
        }

        // batch finished
        if ((dirtyFlags & 0x182L) != 0) {
            // Theme colors go to backgrounds as converted color drawables and to text views
            // directly. Labels use the weak text color and values use the main text color.
            ViewBindingAdapter.setBackground(this.bgLayout, Converters.convertColorToDrawable(contentBgColor));
            ViewBindingAdapter.setBackground(this.footerDivider, Converters.convertColorToDrawable(footerDividerColor));
            this.mboundView21.setTextColor(labelTextColor);
            this.mboundView24.setTextColor(labelTextColor);
            this.mboundView36.setTextColor(textColor);
            this.mboundView39.setTextColor(textColor);
            this.mboundView41.setTextColor(textColor);
            this.mboundView53.setTextColor(footerButtonTextColor);
            this.mboundView55.setTextColor(footerButtonTextColor);
            this.titleLayout.setBgColor(titleBgColor);
            this.tvAddress.setTextColor(textColor);
            this.tvAddressT2.setTextColor(textColor);
            this.tvCompanyPhone.setTextColor(textColor);
            this.tvCompanyPhoneLabel.setTextColor(labelTextColor);
            this.tvCompanyWeb.setTextColor(textColor);
            this.tvCompanyWebT2.setTextColor(textColor);
            this.tvEmail.setTextColor(textColor);
            this.tvEmailLabel.setTextColor(labelTextColor);
            this.tvLeaveOffice.setTextColor(leaveOfficeTextColor);
            this.tvLeaveOfficeT2.setTextColor(leaveOfficeTextColor);
            this.tvName.setTextColor(textColor);
            this.tvNameT2.setTextColor(textColor);
            this.tvPhone.setTextColor(textColor);
            this.tvPhoneLabel.setTextColor(labelTextColor);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Listeners are attached only on a full refresh and are not changed afterwards, since
            // each one looks up mClick when clicked.
            CustomBindAdapter.setOnClick(this.btnExchange, mClickBtnExchange);
            CustomBindAdapter.setOnClick(this.btnSaveContact, mClickBtnSaveContact);
            CustomBindAdapter.setOnClick(this.ivCallCompanyPhone, mClickIvCallCompanyPhone);
            CustomBindAdapter.setOnClick(this.ivCallPhone, mClickIvCallPhone);
            CustomBindAdapter.setOnClick(this.ivCallPhoneT2, mClickIvCallPhoneT2);
            CustomBindAdapter.setOnClick(this.ivCallTelephoneT2, mClickIvCallTelephoneT2);
            CustomBindAdapter.setOnClick(this.mboundView36, mClickMboundView36);
            CustomBindAdapter.setOnClick(this.mboundView39, mClickMboundView39);
            CustomBindAdapter.setOnClick(this.mboundView41, mClickMboundView41);
            CustomBindAdapter.setOnClick(this.tvAddress, mClickTvAddress);
            CustomBindAdapter.setOnClick(this.tvAddressT2, mClickTvAddressT2);
            CustomBindAdapter.setOnClick(this.tvCompanyPhone, mClickTvCompanyPhone);
            CustomBindAdapter.setOnClick(this.tvCompanyWeb, mClickTvCompanyWeb);
            CustomBindAdapter.setOnClick(this.tvCompanyWebT2, mClickTvCompanyWebT2);
            CustomBindAdapter.setOnClick(this.tvEmail, mClickTvEmail);
            CustomBindAdapter.setOnClick(this.tvPhone, mClickTvPhone);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Written under 0x180, so it changes only when the view model is set or everything is
            // invalidated.
            this.btnExchange.setVisibility(exchangeVisibility);
        }
        if ((dirtyFlags & 0x198L) != 0) {
            // Both containers are written together so exactly one card layout is visible at a
            // time.
            this.clCard.setVisibility(cardVisibility);
            this.clCardTemplate2.setVisibility(cardTemplate2Visibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Card-info outputs are written to matching views in both card layouts, so whichever
            // one is visible shows the current data.
            this.flAvatarT2.setVisibility(avatarVisibility);
            this.flPhoto.setVisibility(avatarVisibility);
            this.imgLogo.setVisibility(logoVisibility);
            // The logo URL is bound even when the logo is hidden, so the image is already set if
            // the logo becomes visible.
            CustomBindAdapter.databindImageUrl(this.imgLogo, logoFullUrl);
            this.imgLogoT2.setVisibility(logoVisibility);
            CustomBindAdapter.databindImageUrl(this.imgLogoT2, logoFullUrl);
            // imgPicture gets its URL here under 0x190, but its visibility is set in the 0x191
            // block below because the leave-office flag can hide it without card info changing.
            CustomBindAdapter.databindImageUrl(this.imgPicture, pictureFullUrl);
            this.imgQrCode.setVisibility(qrCodeVisibility);
            this.imgQrCodeT2.setVisibility(qrCodeVisibility);
            this.llAddress.setVisibility(addressVisibility);
            this.llAddressT2.setVisibility(addressVisibility);
            this.llCompanyPhone.setVisibility(companyPhoneVisibility);
            this.llCompanyWeb.setVisibility(companyWebVisibility);
            this.llCompanyWebT2.setVisibility(companyWebVisibility);
            this.llEmail.setVisibility(emailVisibility);
            this.llEmailT2.setVisibility(emailVisibility);
            this.llLogoQr.setVisibility(logoQrVisibility);
            this.llLogoQrT2.setVisibility(logoQrVisibility);
            this.llPhone.setVisibility(phoneVisibility);
            this.llPhoneT2.setVisibility(phoneVisibility);
            this.llTelephoneT2.setVisibility(companyPhoneVisibility);
            TextViewBindingAdapter.setText(this.mboundView36, phoneNoText);
            TextViewBindingAdapter.setText(this.mboundView39, emailText);
            TextViewBindingAdapter.setText(this.mboundView41, telephoneText);
            TextViewBindingAdapter.setText(this.tvAddress, addressText);
            TextViewBindingAdapter.setText(this.tvAddressT2, addressText);
            TextViewBindingAdapter.setText(this.tvCompanyPhone, companyPhoneText);
            TextViewBindingAdapter.setText(this.tvCompanyWeb, companyWebText);
            TextViewBindingAdapter.setText(this.tvCompanyWebT2, companyWebText);
            TextViewBindingAdapter.setText(this.tvEmail, emailText);
            TextViewBindingAdapter.setText(this.tvName, nameText);
            this.tvName.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.tvNameT2, nameText);
            this.tvNameT2.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.tvPhone, phoneNoText);
            TextViewBindingAdapter.setText(this.tvPost, postName);
            this.tvPost.setVisibility(postVisibility);
            TextViewBindingAdapter.setText(this.tvPostT2, postName);
            this.tvPostT2.setVisibility(postVisibility);
        }
        if ((dirtyFlags & 0x191L) != 0) {
            // Written under 0x191 because the leave-office flag alone can switch the avatar to the
            // default image.
            CustomBindAdapter.databindImageHeaderUrl(this.imgAvatarT2, headerAvatarUrl);
            this.imgDefaultPicture.setVisibility(defaultPictureVisibility);
            this.imgPicture.setVisibility(pictureVisibility);
            this.llPostRow.setVisibility(postRowVisibility);
        }
        if ((dirtyFlags & 0x194L) != 0) {
            // The personal-phone and company-phone call icons are set in pairs across the two
            // templates, using the same visibility values.
            this.ivCallCompanyPhone.setVisibility(callCompanyPhoneVisibility);
            this.ivCallPhone.setVisibility(callPhoneVisibility);
            this.ivCallPhoneT2.setVisibility(callPhoneVisibility);
            this.ivCallTelephoneT2.setVisibility(callCompanyPhoneVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // Writes the is-self result computed above: GONE on the user's own card.
            this.llFooterActions.setVisibility(footerActionsVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The leave-office labels in both templates follow the leave-office flag only.
            this.tvLeaveOffice.setVisibility(leaveOfficeVisibility);
            this.tvLeaveOfficeT2.setVisibility(leaveOfficeVisibility);
        }
        // Runs the included title binding's pending work after this pass has set its background
        // color.
        executeBindingsOn(titleLayout);
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.android.steadywork.ui.fragment.businesscard.BusinessCardInfoFragment.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull_1 = false;


        // The handler is read once into click and checked before each call, so a click while no
        // handler is set does nothing. copyText receives the clicked view, so that one method
        // serves the phone, email, company phone, web and address views in both templates.
        switch(sourceId) {
            case 1: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.copyText(callbackArg_0); }
                }
                break;
            }
            case 8: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.copyText(callbackArg_0); }
                }
                break;
            }
            case 13: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.copyText(callbackArg_0); }
                }
                break;
            }
            case 3: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.copyText(callbackArg_0); }
                }
                break;
            }
            case 6: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.copyText(callbackArg_0); }
                }
                break;
            }
            case 14: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.copyText(callbackArg_0); }
                }
                break;
            }
            case 7: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.copyText(callbackArg_0); }
                }
                break;
            }
            case 11: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.copyText(callbackArg_0); }
                }
                break;
            }
            case 4: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.copyText(callbackArg_0); }
                }
                break;
            }
            // Id 2 is the classic personal-phone call icon. Like id 9 in template 2, it calls
            // callPhone without passing the view.
            case 2: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.callPhone(); }
                }
                break;
            }
            case 10: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.copyText(callbackArg_0); }
                }
                break;
            }
            // Id 15 is the exchange button, whose visibility follows showExchange.
            case 15: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.exchangeCard(); }
                }
                break;
            }
            // Id 16 is the save-contact button in the footer bar, which is hidden on the user's
            // own card.
            case 16: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.saveContact(); }
                }
                break;
            }
            // Id 12 is the template-2 company-telephone icon. It shares callCompanyPhone with id
            // 5, the classic company-phone icon.
            case 12: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.callCompanyPhone(); }
                }
                break;
            }
            case 5: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.callCompanyPhone(); }
                }
                break;
            }
            // Id 9 is the template-2 personal-phone call icon, which shares its visibility with
            // ivCallPhone.
            case 9: {
                // click != null
                clickJavaLangObjectNull_1 = (click) != (null);
                if (clickJavaLangObjectNull_1) {
                    if (click != null) { click.callPhone(); }
                }
                break;
            }
        }
    }
}
