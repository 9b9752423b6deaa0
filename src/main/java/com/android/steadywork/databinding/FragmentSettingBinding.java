/*
 * Declares typed handles for a settings screen: its views, the nested title binding and two
 * bindable variables, a click proxy and a SettingViewModel. It also provides the static entry
 * points that create or attach a binding for R.layout.fragment_setting. The constructor only
 * stores the views it is handed; a concrete subclass supplies them in parameter order and
 * implements the two setters. Inflate and bind overloads without a component fetch the default one
 * from DataBindingUtil and delegate to the overload that takes it.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

/**
 * Binding for the settings screen: its rows, the title bar, a click proxy and a SettingViewModel.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView accountSec;

  @NonNull
  public final android.widget.LinearLayout bgLayout;

  @NonNull
  public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView btnBeCurrent;

  @NonNull
  public final android.widget.TextView preferencesTv;

  @NonNull
  public final android.widget.TextView systemTv;

  /**
   * A nested binding for the included title bar, not a plain view.
   */
  @NonNull
  public final com.android.steadywork.databinding.LayoutTitleBinding titleLayout;

  @NonNull
  public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewAboutSteady;

  @NonNull
  public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewAccountSecurity;

  @NonNull
  public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewAppearance;

  @NonNull
  public final com.android.steadywork.app.widget.groupedControls.BaseView2 viewContactCustomerService;

  @NonNull
  public final com.android.steadywork.app.widget.groupedControls.BaseView2 viewDocumentSetting;

  @NonNull
  public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewHelp;

  @NonNull
  public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewPushNotification;

  @NonNull
  public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewStorage;

  @NonNull
  public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewSwitchConfigUrl;

  /**
   * Read by getClick; the abstract setClick is the public way to assign it.
   */
  @Bindable
  protected com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick mClick;

  /**
   * Backs getViewModel; setViewModel in the subclass is the public way to set it.
   */
  @Bindable
  protected com.android.steadywork.viewmodel.state.SettingViewModel mViewModel;

  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView accountSec,
      android.widget.LinearLayout bgLayout,
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView btnBeCurrent,
      android.widget.TextView preferencesTv,
      android.widget.TextView systemTv,
      com.android.steadywork.databinding.LayoutTitleBinding titleLayout,
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewAboutSteady,
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewAccountSecurity,
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewAppearance,
      com.android.steadywork.app.widget.groupedControls.BaseView2 viewContactCustomerService,
      com.android.steadywork.app.widget.groupedControls.BaseView2 viewDocumentSetting,
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewHelp,
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewPushNotification,
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewStorage,
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewSwitchConfigUrl) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored as handed over. The subclass must pass views in this exact parameter
    // order, since several share a type and a swap would not be caught.
    this.accountSec = accountSec;
    this.bgLayout = bgLayout;
    this.btnBeCurrent = btnBeCurrent;
    this.preferencesTv = preferencesTv;
    this.systemTv = systemTv;
    this.titleLayout = titleLayout;
    this.viewAboutSteady = viewAboutSteady;
    this.viewAccountSecurity = viewAccountSecurity;
    this.viewAppearance = viewAppearance;
    this.viewContactCustomerService = viewContactCustomerService;
    this.viewDocumentSetting = viewDocumentSetting;
    this.viewHelp = viewHelp;
    this.viewPushNotification = viewPushNotification;
    this.viewStorage = viewStorage;
    this.viewSwitchConfigUrl = viewSwitchConfigUrl;
  }

  public abstract void setClick(@Nullable com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick click);

  @Nullable
  public com.android.steadywork.ui.fragment.me.SettingFragment.ProxyClick getClick() {
    // Returns whatever the field holds, which is null until a value is stored.
    return mClick;
  }

  public abstract void setViewModel(@Nullable com.android.steadywork.viewmodel.state.SettingViewModel viewModel);

  @Nullable
  public com.android.steadywork.viewmodel.state.SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, then inflates through the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_setting into root, attaching it when attachToRoot is true,
    // and returns the binding for it.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    // Attaches to an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the fragment_setting layout on the given view and casts it to this
    // type.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
