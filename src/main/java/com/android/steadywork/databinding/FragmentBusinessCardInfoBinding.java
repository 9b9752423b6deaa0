/*
 * Declares the typed view holder for the business-card detail layout. It exposes that layout's
 * views as final fields, along with two bindable variables: a BusinessCardInfoFragment.ProxyClick
 * handler and a BusinessCardInfoViewModel. A concrete subclass implements setClick and
 * setViewModel and does the rebinding. This class only stores what it is given and returns it from
 * the getters. Instances come from the static inflate overloads, which inflate
 * R.layout.fragment_business_card_info, or from bind, which wraps a view already inflated from
 * that layout.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.businesscard.BusinessCardInfoFragment;
import com.android.steadywork.viewmodel.state.BusinessCardInfoViewModel;
import com.yz.fastimage.FastImageView;

@SuppressWarnings("unchecked")
public abstract class FragmentBusinessCardInfoBinding extends ViewDataBinding {
  /**
   * Root of the layout; every view field here is final and set once in the constructor, so
   * replacing a view means building a new binding.
   */
  @NonNull
  public final ConstraintLayout bgLayout;

  /**
   * Field types mirror the view classes declared in the layout, so changing a view's class there
   * changes the type seen here and in every caller.
   */
  @NonNull
  public final LinearLayout btnExchange;

  @NonNull
  public final LinearLayout btnSaveContact;

  @NonNull
  public final ConstraintLayout clBusinessCard;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ConstraintLayout clCardTemplate2;

  @NonNull
  public final FrameLayout flAvatarT2;

  @NonNull
  public final FrameLayout flPhoto;

  /**
   * Typed as plain View because only base View behaviour is exposed for it, such as visibility.
   */
  @NonNull
  public final View footerDivider;

  /**
   * Fields ending in T2 are distinct views from their unsuffixed namesakes, such as tvName and
   * tvNameT2, so updating one leaves the other untouched.
   */
  @NonNull
  public final FastImageView imgAvatarT2;

  @NonNull
  public final FastImageView imgDefaultPicture;

  @NonNull
  public final FastImageView imgLogo;

  @NonNull
  public final FastImageView imgLogoT2;

  @NonNull
  public final FastImageView imgPicture;

  @NonNull
  public final FastImageView imgQrCode;

  @NonNull
  public final FastImageView imgQrCodeT2;

  @NonNull
  public final FastImageView ivCallCompanyPhone;

  @NonNull
  public final FastImageView ivCallPhone;

  @NonNull
  public final FastImageView ivCallPhoneT2;

  @NonNull
  public final FastImageView ivCallTelephoneT2;

  @NonNull
  public final FastImageView ivEmailIconT2;

  @NonNull
  public final FastImageView ivPhoneIconT2;

  @NonNull
  public final FastImageView ivTelephoneIconT2;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llAddressT2;

  /**
   * A ConstraintLayout, unlike LinearLayout rows such as llAddress, so code that casts rows or
   * builds layout parameters for them must treat it separately.
   */
  @NonNull
  public final ConstraintLayout llCompanyPhone;

  @NonNull
  public final LinearLayout llCompanyWeb;

  @NonNull
  public final LinearLayout llCompanyWebT2;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llContactT2;

  @NonNull
  public final ConstraintLayout llEmail;

  @NonNull
  public final LinearLayout llEmailT2;

  @NonNull
  public final LinearLayout llFooterActions;

  @NonNull
  public final ConstraintLayout llFooterButtons;

  @NonNull
  public final LinearLayout llLogoQr;

  @NonNull
  public final LinearLayout llLogoQrT2;

  @NonNull
  public final ConstraintLayout llPhone;

  @NonNull
  public final LinearLayout llPhoneT2;

  @NonNull
  public final LinearLayout llPostRow;

  @NonNull
  public final LinearLayout llTelephoneT2;

  /**
   * NestedScrollView around the content; callers that reset or restore the scroll position reach
   * it through this field.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Binding of an included layout rather than a View; its views are reached through this object
   * and its root view through titleLayout.getRoot().
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressT2;

  @NonNull
  public final TextView tvCompanyPhone;

  @NonNull
  public final TextView tvCompanyPhoneLabel;

  @NonNull
  public final TextView tvCompanyWeb;

  @NonNull
  public final TextView tvCompanyWebT2;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailLabel;

  @NonNull
  public final TextView tvLeaveOffice;

  @NonNull
  public final TextView tvLeaveOfficeT2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameT2;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneLabel;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final TextView tvPostT2;

  /**
   * Handler last passed to setClick; null until set, and getClick returns it as stored.
   */
  @Bindable
  protected BusinessCardInfoFragment.ProxyClick mClick;

  /**
   * View model last passed to setViewModel; null until set, and getViewModel returns it unchanged.
   */
  @Bindable
  protected BusinessCardInfoViewModel mViewModel;

  /**
   * Parameters follow the alphabetical order of the field names, not their order in the layout; a
   * subclass must pass each view in its exact position, because swapping neighbours of the same
   * type, such as the many FastImageView arguments, would compile without error.
   */
  public FragmentBusinessCardInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, LinearLayout btnExchange,
      LinearLayout btnSaveContact, ConstraintLayout clBusinessCard, ConstraintLayout clCard,
      ConstraintLayout clCardTemplate2, FrameLayout flAvatarT2, FrameLayout flPhoto,
      View footerDivider, FastImageView imgAvatarT2, FastImageView imgDefaultPicture,
      FastImageView imgLogo, FastImageView imgLogoT2, FastImageView imgPicture,
      FastImageView imgQrCode, FastImageView imgQrCodeT2, FastImageView ivCallCompanyPhone,
      FastImageView ivCallPhone, FastImageView ivCallPhoneT2, FastImageView ivCallTelephoneT2,
      FastImageView ivEmailIconT2, FastImageView ivPhoneIconT2, FastImageView ivTelephoneIconT2,
      LinearLayout llAddress, LinearLayout llAddressT2, ConstraintLayout llCompanyPhone,
      LinearLayout llCompanyWeb, LinearLayout llCompanyWebT2, LinearLayout llContact,
      LinearLayout llContactT2, ConstraintLayout llEmail, LinearLayout llEmailT2,
      LinearLayout llFooterActions, ConstraintLayout llFooterButtons, LinearLayout llLogoQr,
      LinearLayout llLogoQrT2, ConstraintLayout llPhone, LinearLayout llPhoneT2,
      LinearLayout llPostRow, LinearLayout llTelephoneT2, NestedScrollView scrollContent,
      LayoutTitleBinding titleLayout, TextView tvAddress, TextView tvAddressT2,
      TextView tvCompanyPhone, TextView tvCompanyPhoneLabel, TextView tvCompanyWeb,
      TextView tvCompanyWebT2, TextView tvEmail, TextView tvEmailLabel, TextView tvLeaveOffice,
      TextView tvLeaveOfficeT2, TextView tvName, TextView tvNameT2, TextView tvPhone,
      TextView tvPhoneLabel, TextView tvPost, TextView tvPostT2) {
    // _localFieldCount goes straight to the base class, which sizes its table of observed sources
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnExchange = btnExchange;
    this.btnSaveContact = btnSaveContact;
    this.clBusinessCard = clBusinessCard;
    this.clCard = clCard;
    this.clCardTemplate2 = clCardTemplate2;
    this.flAvatarT2 = flAvatarT2;
    this.flPhoto = flPhoto;
    this.footerDivider = footerDivider;
    this.imgAvatarT2 = imgAvatarT2;
    this.imgDefaultPicture = imgDefaultPicture;
    this.imgLogo = imgLogo;
    this.imgLogoT2 = imgLogoT2;
    this.imgPicture = imgPicture;
    this.imgQrCode = imgQrCode;
    this.imgQrCodeT2 = imgQrCodeT2;
    this.ivCallCompanyPhone = ivCallCompanyPhone;
    this.ivCallPhone = ivCallPhone;
    this.ivCallPhoneT2 = ivCallPhoneT2;
    this.ivCallTelephoneT2 = ivCallTelephoneT2;
    this.ivEmailIconT2 = ivEmailIconT2;
    this.ivPhoneIconT2 = ivPhoneIconT2;
    this.ivTelephoneIconT2 = ivTelephoneIconT2;
    this.llAddress = llAddress;
    this.llAddressT2 = llAddressT2;
    this.llCompanyPhone = llCompanyPhone;
    this.llCompanyWeb = llCompanyWeb;
    this.llCompanyWebT2 = llCompanyWebT2;
    this.llContact = llContact;
    this.llContactT2 = llContactT2;
    this.llEmail = llEmail;
    this.llEmailT2 = llEmailT2;
    this.llFooterActions = llFooterActions;
    this.llFooterButtons = llFooterButtons;
    this.llLogoQr = llLogoQr;
    this.llLogoQrT2 = llLogoQrT2;
    this.llPhone = llPhone;
    this.llPhoneT2 = llPhoneT2;
    this.llPostRow = llPostRow;
    this.llTelephoneT2 = llTelephoneT2;
    this.scrollContent = scrollContent;
    this.titleLayout = titleLayout;
    this.tvAddress = tvAddress;
    this.tvAddressT2 = tvAddressT2;
    this.tvCompanyPhone = tvCompanyPhone;
    this.tvCompanyPhoneLabel = tvCompanyPhoneLabel;
    this.tvCompanyWeb = tvCompanyWeb;
    this.tvCompanyWebT2 = tvCompanyWebT2;
    this.tvEmail = tvEmail;
    this.tvEmailLabel = tvEmailLabel;
    this.tvLeaveOffice = tvLeaveOffice;
    this.tvLeaveOfficeT2 = tvLeaveOfficeT2;
    this.tvName = tvName;
    this.tvNameT2 = tvNameT2;
    this.tvPhone = tvPhone;
    this.tvPhoneLabel = tvPhoneLabel;
    this.tvPost = tvPost;
    this.tvPostT2 = tvPostT2;
  }

  /**
   * Only declared here; the subclass decides how storing a handler affects pending bindings, so
   * getClick reflects whatever the subclass writes to mClick.
   */
  public abstract void setClick(@Nullable BusinessCardInfoFragment.ProxyClick click);

  @Nullable
  public BusinessCardInfoFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable BusinessCardInfoViewModel viewModel);

  @Nullable
  public BusinessCardInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot false the parent only supplies layout
   * parameters for the root.
   */
  @NonNull
  public static FragmentBusinessCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet it does the work for the overload above; the component it receives is handed
   * to inflateInternal for the new binding.
   */
  @Deprecated
  @NonNull
  public static FragmentBusinessCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBusinessCardInfoBinding>inflateInternal(inflater, R.layout.fragment_business_card_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and no parent layout parameters are
   * applied.
   */
  @NonNull
  public static FragmentBusinessCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBusinessCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBusinessCardInfoBinding>inflateInternal(inflater, R.layout.fragment_business_card_info, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating; the cast in the two-argument form assumes the
   * view was inflated from fragment_business_card_info.
   */
  public static FragmentBusinessCardInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBusinessCardInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBusinessCardInfoBinding)bind(component, view, R.layout.fragment_business_card_info);
  }
}
