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
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.usermain.UserMainSettingFragment;
import com.android.steadywork.viewmodel.state.UserMainViewModel;

/**
 * Binding for R.layout.fragment_user_main_setting. It holds three section labels, three clickable
 * item views, the included title binding and two bindable variables.
 */
public abstract class FragmentUserMainSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountSec;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final TextView preferencesTv;

  @NonNull
  public final TextView systemTv;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final UniversalIconTextItemView viewAboutSteady;

  @NonNull
  public final UniversalIconTextItemView viewAccountSecurity;

  @NonNull
  public final UniversalIconTextItemView viewGeneral;

  /**
   * Read when an item is clicked, so clicks before setClick are ignored.
   */
  @Bindable
  protected UserMainSettingFragment.ProxyClick mClick;

  /**
   * Supplies themeColor and aboutVersion. Null leaves colours at 0 and the version text null.
   */
  @Bindable
  protected UserMainViewModel mViewModel;

  /**
   * The Impl passes 3 for _localFieldCount: themeColor, titleLayout and aboutVersion. Every view
   * parameter maps to a final field of the same name.
   */
  public FragmentUserMainSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accountSec, LinearLayout bgLayout, TextView preferencesTv,
      TextView systemTv, LayoutTitleBinding titleLayout, UniversalIconTextItemView viewAboutSteady,
      UniversalIconTextItemView viewAccountSecurity, UniversalIconTextItemView viewGeneral) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountSec = accountSec;
    this.bgLayout = bgLayout;
    this.preferencesTv = preferencesTv;
    this.systemTv = systemTv;
    this.titleLayout = titleLayout;
    this.viewAboutSteady = viewAboutSteady;
    this.viewAccountSecurity = viewAccountSecurity;
    this.viewGeneral = viewGeneral;
  }

  public abstract void setClick(@Nullable UserMainSettingFragment.ProxyClick click);

  @Nullable
  public UserMainSettingFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable UserMainViewModel viewModel);

  @Nullable
  public UserMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUserMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserMainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserMainSettingBinding>inflateInternal(inflater, R.layout.fragment_user_main_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentUserMainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root view gets no container layout params.
    return ViewDataBinding.<FragmentUserMainSettingBinding>inflateInternal(inflater, R.layout.fragment_user_main_setting, null, false, component);
  }

  public static FragmentUserMainSettingBinding bind(@NonNull View view) {
    // The view must be the root of fragment_user_main_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserMainSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type; a view inflated from another layout does not produce this
    // binding.
    return (FragmentUserMainSettingBinding)bind(component, view, R.layout.fragment_user_main_setting);
  }
}
