/*
 * Declares the views and variables of the forgot-offline-PIN layout as a base binding type. Seven
 * views reach the constructor and are kept in public final fields, and click and viewModel are
 * held for the concrete subclass to set. Every static inflate and bind method funnels into
 * ViewDataBinding with R.layout.fragment_offline_pin_forgot_offline. The subclass supplies the
 * setters and the work of applying values to the views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinForgotOfflineFragment;
import com.android.steadywork.viewmodel.state.OfflinePinViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentOfflinePinForgotOfflineBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnRedetect;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final LinearLayout cardSecurity;

  @NonNull
  public final FastImageView ivOffline;

  @NonNull
  public final FastImageView ivSecurity;

  @NonNull
  public final WiTitleLayout titleLayout;

  /**
   * getClick and getViewModel return these bindable fields, and only the abstract setters,
   * implemented by the subclass, write them.
   */
  @Bindable
  protected OfflinePinForgotOfflineFragment.ProxyClick mClick;

  @Bindable
  protected OfflinePinViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the Impl subclass passes 0.
   */
  public FragmentOfflinePinForgotOfflineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnBack, TextView btnRedetect, LinearLayout cardContent,
      LinearLayout cardSecurity, FastImageView ivOffline, FastImageView ivSecurity,
      WiTitleLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnRedetect = btnRedetect;
    this.cardContent = cardContent;
    this.cardSecurity = cardSecurity;
    this.ivOffline = ivOffline;
    this.ivSecurity = ivSecurity;
    this.titleLayout = titleLayout;
  }

  public abstract void setClick(@Nullable OfflinePinForgotOfflineFragment.ProxyClick Click);

  @Nullable
  public OfflinePinForgotOfflineFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable OfflinePinViewModel ViewModel);

  @Nullable
  public OfflinePinViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOfflinePinForgotOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOfflinePinForgotOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<FragmentOfflinePinForgotOfflineBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_forgot_offline, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfflinePinForgotOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOfflinePinForgotOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<FragmentOfflinePinForgotOfflineBinding>inflateInternal(inflater, R.layout.fragment_offline_pin_forgot_offline, null, false, component);
  }

  public static FragmentOfflinePinForgotOfflineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOfflinePinForgotOfflineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // R.layout.fragment_offline_pin_forgot_offline.
    return (FragmentOfflinePinForgotOfflineBinding)bind(component, view, R.layout.fragment_offline_pin_forgot_offline);
  }
}
