/*
 * Declares the typed view fields and the two bindable variables, click handler and view model, for
 * the login layout, leaving setter behaviour to a subclass. The static inflate and bind methods
 * create or attach an instance through ViewDataBinding for R.layout.fragment_login. The overloads
 * without a component pass the default component from DataBindingUtil. Callers read the views from
 * the public fields and supply the variables through setClick and setViewModel.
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
import com.android.steadywork.app.widget.CircleCheckView;
import com.android.steadywork.ui.fragment.login.LoginFragment;
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel;
import com.google.android.material.textview.MaterialTextView;
import com.yz.fastimage.FastImageView;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView QrCodeLogin;

  @NonNull
  public final MaterialTextView btnSteadyLogin;

  @NonNull
  public final CircleCheckView cvAgreementCheck;

  @NonNull
  public final FastImageView ivLogo;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final FastImageView topLogo;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvGoRegister;

  @NonNull
  public final TextView tvPhone;

  /**
   * Holds the handler given to setClick; getClick returns it, and it may be null until one is set.
   */
  @Bindable
  protected LoginFragment.ProxyClick mClick;

  @Bindable
  protected LoginRegisterViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the ten views arrive
   * already located in the inflated tree, in the order of these parameters.
   */
  public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView QrCodeLogin, MaterialTextView btnSteadyLogin,
      CircleCheckView cvAgreementCheck, FastImageView ivLogo, LinearLayout llAgree,
      LinearLayout llLoading, FastImageView topLogo, TextView tvAgree, TextView tvGoRegister,
      TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.QrCodeLogin = QrCodeLogin;
    this.btnSteadyLogin = btnSteadyLogin;
    this.cvAgreementCheck = cvAgreementCheck;
    this.ivLogo = ivLogo;
    this.llAgree = llAgree;
    this.llLoading = llLoading;
    this.topLogo = topLogo;
    this.tvAgree = tvAgree;
    this.tvGoRegister = tvGoRegister;
    this.tvPhone = tvPhone;
  }

  /**
   * Implemented by the subclass, which decides which dirty flag to set and whether to rebind.
   */
  public abstract void setClick(@Nullable LoginFragment.ProxyClick click);

  @Nullable
  public LoginFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Implemented by the subclass, so whether a new view model refreshes the views depends on that
   * implementation.
   */
  public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);

  @Nullable
  public LoginRegisterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true and returns the
    // binding created for its root view.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that was already inflated from this layout; the cast assumes the created
    // binding belongs to this layout.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
