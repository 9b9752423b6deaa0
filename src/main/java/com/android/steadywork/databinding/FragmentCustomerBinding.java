/*
 * Declares the view fields and the view model slot for the customer screen's layout, and offers
 * static factories that inflate or bind that layout. The inflate overloads without a component
 * pass the default component on to the overloads that inflate R.layout.fragment_customer, and bind
 * attaches to an already inflated view of that layout. The concrete subclass supplies setViewModel
 * and the binding logic.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.SettingViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentCustomerBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgCopy;

  @NonNull
  public final FastImageView logo;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is set only through the subclass's setViewModel, which also flags a rebind;
   * getViewModel returns it as is, possibly null.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * Receives the views the subclass took from the mapped layout. _localFieldCount is the number of
   * observable fields the subclass watches.
   */
  public FragmentCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgCopy, FastImageView logo, LayoutTitleBinding titleLayout, TextView tvAccount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCopy = imgCopy;
    this.logo = logo;
    this.titleLayout = titleLayout;
    this.tvAccount = tvAccount;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomerBinding>inflateInternal(inflater, R.layout.fragment_customer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is not attached anywhere.
    return ViewDataBinding.<FragmentCustomerBinding>inflateInternal(inflater, R.layout.fragment_customer, null, false, component);
  }

  /**
   * view is expected to be the root of an inflated fragment_customer layout.
   */
  public static FragmentCustomerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCustomerBinding)bind(component, view, R.layout.fragment_customer);
  }
}
