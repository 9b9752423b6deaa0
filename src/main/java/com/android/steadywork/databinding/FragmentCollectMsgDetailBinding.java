/*
 * Declares the typed binding for the fragment_collect_msg_detail layout: the views exposed as
 * final fields, three bindable variables with getters, and factory methods. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that layout id. The concrete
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

/**
 * The variables are protected fields so the subclass setters can write them and its
 * executeBindings can read them.
 */
public abstract class FragmentCollectMsgDetailBinding extends androidx.databinding.ViewDataBinding {

  // variables
  @Bindable
  protected com.android.steadywork.app.event.AppViewModel mAppViewModel;

  @Bindable
  protected com.android.steadywork.ui.fragment.calendar.NewScheduleFragment.ProxyClick mClick;

  @Bindable
  protected com.android.steadywork.viewmodel.state.PinMessageViewModel mViewModel;
  @NonNull
  public final androidx.fragment.app.FragmentContainerView collectMsgContainer;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout homeLayout;
  /**
   * A nested binding for an included layout rather than a plain view, so it carries its own
   * variables and pending state.
   */
  @NonNull
  public final com.android.steadywork.databinding.LayoutTitleBinding titleLayout;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The view arguments
   * are stored as given.
   */
  public FragmentCollectMsgDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.fragment.app.FragmentContainerView collectMsgContainer,
      androidx.constraintlayout.widget.ConstraintLayout homeLayout,
      com.android.steadywork.databinding.LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectMsgContainer = collectMsgContainer;
    this.homeLayout = homeLayout;
    this.titleLayout = titleLayout;
  }

  /**
   * Abstract, so each subclass decides whether setting a variable schedules a rebind.
   */
  public abstract void setAppViewModel(
      @Nullable com.android.steadywork.app.event.AppViewModel AppViewModel);

  public abstract void setClick(
      @Nullable com.android.steadywork.ui.fragment.calendar.NewScheduleFragment.ProxyClick Click);

  public abstract void setViewModel(
      @Nullable com.android.steadywork.viewmodel.state.PinMessageViewModel ViewModel);

  @Nullable
  public com.android.steadywork.app.event.AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  @Nullable
  public com.android.steadywork.ui.fragment.calendar.NewScheduleFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public com.android.steadywork.viewmodel.state.PinMessageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCollectMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil.getDefaultComponent(), so callers
    // never have to name one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCollectMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is not added to root, which then only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentCollectMsgDetailBinding>inflateInternal(inflater, R.layout.fragment_collect_msg_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCollectMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<FragmentCollectMsgDetailBinding>inflateInternal(inflater, R.layout.fragment_collect_msg_detail, null, false, component);
  }

  public static FragmentCollectMsgDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCollectMsgDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view by resolving the binding for the fragment_collect_msg_detail
    // layout id.
    return (FragmentCollectMsgDetailBinding)bind(component, view, R.layout.fragment_collect_msg_detail);
  }
}
