/*
 * Declares the typed view fields and bindable variables for the account cancel layout, with static
 * factories that inflate the layout or bind an existing view through DataBinding. The concrete
 * subclass supplies the setters and the binding logic.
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
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.ui.fragment.me.AccountCancelFragment;
import com.android.steadywork.viewmodel.state.SettingViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentAccountCancelBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton btnSteadyLogin;

  @NonNull
  public final FastImageView logo;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @Bindable
  protected SettingViewModel mViewModel;

  @Bindable
  protected AccountCancelFragment.ProxyClick mClick;

  /**
   * Each view field is final and set once here; the subclass passes in the views it found in the
   * inflated tree.
   */
  public FragmentAccountCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton btnSteadyLogin, FastImageView logo, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSteadyLogin = btnSteadyLogin;
    this.logo = logo;
    this.titleLayout = titleLayout;
  }

  /**
   * Abstract, so the subclass decides whether a new value marks anything dirty.
   */
  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  public abstract void setClick(@Nullable AccountCancelFragment.ProxyClick click);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public AccountCancelFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component, then
    // delegate to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_account_cancel and creates its binding; when
    // attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_account_cancel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the root view is created detached and without parent layout params.
    return ViewDataBinding.<FragmentAccountCancelBinding>inflateInternal(inflater, R.layout.fragment_account_cancel, null, false, component);
  }

  public static FragmentAccountCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountCancelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of a fragment_account_cancel layout, since bind
    // looks up the binding by that layout id.
    return (FragmentAccountCancelBinding)bind(component, view, R.layout.fragment_account_cancel);
  }
}
