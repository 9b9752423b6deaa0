/*
 * Declares the binding type for the phone-login layout: public references to its views, with the
 * included title layout held as a nested binding, plus a bindable click handler and view model
 * that subclasses store through the abstract setters. Each static inflate and bind method creates
 * or attaches a binding for R.layout.fragment_login_phone, and the shorter overloads supply
 * DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.login.LoginPhoneFragment;
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentLoginPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final FastImageView ivInputClear;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAreaCode;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final TextView phoneTips;

  @NonNull
  public final RelativeLayout rlCode;

  /**
   * The included title layout is exposed as its own binding object, so its views are reached
   * through this field rather than directly.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvPhoneTitle;

  @Bindable
  protected LoginPhoneFragment.ProxyClick mClick;

  @Bindable
  protected LoginRegisterViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register;
   * the views arrive already located and are stored as given.
   */
  public FragmentLoginPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, EditText etPhone, FastImageView ivInputClear, View line,
      LinearLayout llAreaCode, RelativeLayout phoneLayout, TextView phoneTips, RelativeLayout rlCode,
      LayoutTitleBinding titleLayout, TextView tvAreaCode, TextView tvPhoneTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etPhone = etPhone;
    this.ivInputClear = ivInputClear;
    this.line = line;
    this.llAreaCode = llAreaCode;
    this.phoneLayout = phoneLayout;
    this.phoneTips = phoneTips;
    this.rlCode = rlCode;
    this.titleLayout = titleLayout;
    this.tvAreaCode = tvAreaCode;
    this.tvPhoneTitle = tvPhoneTitle;
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root; the default component comes from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentLoginPhoneBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_phone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is left unattached and its root layout params are not
    // resolved against any container.
    return (FragmentLoginPhoneBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_phone, null, false, component);
  }

  public static FragmentLoginPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_login_phone, since bind looks up the
    // binding for that layout.
    return (FragmentLoginPhoneBinding)bind(component, view, R.layout.fragment_login_phone);
  }

  @Nullable
  public LoginPhoneFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * getClick returns whatever a subclass stored in mClick, null until a handler is set.
   */
  public abstract void setClick(@Nullable LoginPhoneFragment.ProxyClick click);

  @Nullable
  public LoginRegisterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * getViewModel likewise returns the value a subclass stored in mViewModel, null until a view
   * model is set.
   */
  public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);
}
