/*
 * Declares the app-manage layout's views as final fields: the root ConstraintLayout, the included
 * empty-state binding, the RecyclerView and the title bar. It also holds a bindable
 * AppManageViewModel whose setter a subclass supplies. The static inflate and bind overloads
 * create the instance through ViewDataBinding for fragment_app_manage, with the shorter ones
 * passing DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.AppManageViewModel;

public abstract class FragmentAppManageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  /**
   * Binding of the included empty-state layout; its views are reached through this object rather
   * than as fields here.
   */
  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final WiTitleLayout titleLayout;

  /**
   * Protected so the subclass can store and read it; getViewModel returns whatever was last set,
   * possibly null.
   */
  @Bindable
  protected AppManageViewModel mViewModel;

  public FragmentAppManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, LayoutEmptyBinding emptyLayout, RecyclerView rvList,
      WiTitleLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.emptyLayout = emptyLayout;
    this.rvList = rvList;
    this.titleLayout = titleLayout;
  }

  /**
   * Abstract so each implementation decides whether setting the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable AppManageViewModel viewModel);

  @Nullable
  public AppManageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAppManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<FragmentAppManageBinding>inflateInternal(inflater, R.layout.fragment_app_manage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root view itself.
    return ViewDataBinding.<FragmentAppManageBinding>inflateInternal(inflater, R.layout.fragment_app_manage, null, false, component);
  }

  public static FragmentAppManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of fragment_app_manage, as the result is cast to this type.
    return (FragmentAppManageBinding)bind(component, view, R.layout.fragment_app_manage);
  }
}
