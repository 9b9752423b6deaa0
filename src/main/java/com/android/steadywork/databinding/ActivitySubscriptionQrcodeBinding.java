/*
 * Declares the views and the two variables of the subscription QR code layout, plus factory
 * methods to inflate or bind it. Every factory overload resolves to inflateInternal or the base
 * bind with the activity_subscription_qrcode layout id, falls back to the default binding
 * component and returns the concrete subclass. The title bar comes from an included layout, so
 * titleLayout is itself a binding rather than a view. mClick and mViewModel are set through the
 * abstract setters that the subclass implements.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.ui.activity.SubscriptionQRCodeActivity;
import com.android.steadywork.viewmodel.state.SubscriptionQrcodeViewModel;
import com.yz.fastimage.FastImageView;

public abstract class ActivitySubscriptionQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMyInfo;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView imgMyQrCode;

  /**
   * Nested binding for the included title layout; its views are reached through it, not through
   * this class.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvExpirationTime;

  @NonNull
  public final TextView tvNickName;

  @Bindable
  protected SubscriptionQRCodeActivity.ProxyClick mClick;

  @Bindable
  protected SubscriptionQrcodeViewModel mViewModel;

  /**
   * Takes views the subclass has already located, including the nested title binding;
   * _localFieldCount is the number of observed fields for the base class.
   */
  public ActivitySubscriptionQrcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clMyInfo, FastImageView imgHeader,
      FastImageView imgMyQrCode, LayoutTitleBinding titleLayout, TextView tvExpirationTime,
      TextView tvNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMyInfo = clMyInfo;
    this.imgHeader = imgHeader;
    this.imgMyQrCode = imgMyQrCode;
    this.titleLayout = titleLayout;
    this.tvExpirationTime = tvExpirationTime;
    this.tvNickName = tvNickName;
  }

  /**
   * Implemented by the subclass, whose setVariable also routes the matching variable id here.
   */
  public abstract void setClick(@Nullable SubscriptionQRCodeActivity.ProxyClick click);

  @Nullable
  public SubscriptionQRCodeActivity.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable SubscriptionQrcodeViewModel viewModel);

  @Nullable
  public SubscriptionQrcodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySubscriptionQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubscriptionQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, placing the returned root view is left to the caller.
    return ViewDataBinding.<ActivitySubscriptionQrcodeBinding>inflateInternal(inflater, R.layout.activity_subscription_qrcode, null, false, component);
  }

  @NonNull
  public static ActivitySubscriptionQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubscriptionQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySubscriptionQrcodeBinding>inflateInternal(inflater, R.layout.activity_subscription_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubscriptionQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySubscriptionQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_subscription_qrcode, since the base
    // bind resolves the binding from that layout id.
    return (ActivitySubscriptionQrcodeBinding)bind(component, view, R.layout.activity_subscription_qrcode);
  }
}
