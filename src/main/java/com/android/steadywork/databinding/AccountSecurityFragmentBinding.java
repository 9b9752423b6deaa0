/*
 * Abstract data-binding holder for the account security layout: it keeps typed references to the
 * layout's views and two bindable variables, a click proxy and a view model. Setting those
 * variables is left to a subclass, and the getters just return the stored fields. Every static
 * inflate and bind helper works on R.layout.account_security_fragment. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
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
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.me.AccountSecurityFragment;
import com.android.steadywork.viewmodel.state.AccountSecurityViewModel;

/**
 * 支持：账户安全页根布局的 Data Binding 生成类；提供 ViewModel / Click 注入。
 */
public abstract class AccountSecurityFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView cancelAccount;

  @NonNull
  public final UniversalIconTextItemView deviceManagement;

  @NonNull
  public final UniversalIconTextItemView offlinePinManage;

  @NonNull
  public final WiTitleLayout titleLayout;

  /**
   * Only a subclass writes this, in setClick; getClick reads it back unchanged.
   */
  @Bindable
  protected AccountSecurityFragment.ProxyClick mClick;

  @Bindable
  protected AccountSecurityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass will watch; the views arrive
   * already located in the inflated layout and are stored as given.
   */
  public AccountSecurityFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, TextView btnLogout, TextView cancelAccount,
      UniversalIconTextItemView deviceManagement, UniversalIconTextItemView offlinePinManage,
      WiTitleLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.btnLogout = btnLogout;
    this.cancelAccount = cancelAccount;
    this.deviceManagement = deviceManagement;
    this.offlinePinManage = offlinePinManage;
    this.titleLayout = titleLayout;
  }

  /**
   * Null is accepted; the implementation here stores the value and schedules a rebind rather than
   * updating views at once.
   */
  public abstract void setClick(@Nullable AccountSecurityFragment.ProxyClick click);

  public abstract void setViewModel(@Nullable AccountSecurityViewModel viewModel);

  @Nullable
  public AccountSecurityFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public AccountSecurityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AccountSecurityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountSecurityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root view unattached and without layout
    // params from a parent.
    return ViewDataBinding.<AccountSecurityFragmentBinding>inflateInternal(inflater, R.layout.account_security_fragment, null, false, component);
  }

  @NonNull
  public static AccountSecurityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountSecurityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated root even when attachToRoot is false.
    return ViewDataBinding.<AccountSecurityFragmentBinding>inflateInternal(inflater, R.layout.account_security_fragment, root, attachToRoot, component);
  }

  public static AccountSecurityFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountSecurityFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already exists instead of inflating one; the layout id selects which
    // binding to build, and the cast assumes the view came from this layout.
    return (AccountSecurityFragmentBinding)bind(component, view, R.layout.account_security_fragment);
  }
}
