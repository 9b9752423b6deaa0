/*
 * Declares the typed binding for the fragment_subscriber_manager layout. It exposes the disband
 * button, the BaseView2 rows for group manager and owner transfer, two divider views and the
 * included title binding as final fields. It holds two bindable variables, a
 * SubscriberManagerFragment.ProxyClick handler and a SubscriberManagerViewModel, which are read
 * through getters and written through abstract setters implemented in
 * FragmentSubscriberManagerBindingImpl. Every static factory ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.fragment_subscriber_manager, and the shorter overloads
 * supply DataBindingUtil's default component.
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
import com.android.steadywork.app.widget.groupedControls.BaseView2;
import com.android.steadywork.ui.fragment.chat.SubscriberManagerFragment;
import com.android.steadywork.viewmodel.state.SubscriberManagerViewModel;

public abstract class FragmentSubscriberManagerBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton disbandGroup;

  @NonNull
  public final BaseView2 groupManagerUser;

  /**
   * The two dividers are separate fields because the implementation sets their visibility and
   * background independently.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final BaseView2 transferOfGroupOwner;

  @Bindable
  protected SubscriberManagerFragment.ProxyClick mClick;

  /**
   * Holds whatever setViewModel last received; getViewModel returns null until then.
   */
  @Bindable
  protected SubscriberManagerViewModel mViewModel;

  public FragmentSubscriberManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonButton disbandGroup, BaseView2 groupManagerUser, View line,
      View line1, LayoutTitleBinding titleLayout, BaseView2 transferOfGroupOwner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disbandGroup = disbandGroup;
    this.groupManagerUser = groupManagerUser;
    this.line = line;
    this.line1 = line1;
    this.titleLayout = titleLayout;
    this.transferOfGroupOwner = transferOfGroupOwner;
  }

  public abstract void setClick(@Nullable SubscriberManagerFragment.ProxyClick click);

  @Nullable
  public SubscriberManagerFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable SubscriberManagerViewModel viewModel);

  @Nullable
  public SubscriberManagerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubscriberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component; with attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubscriberManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSubscriberManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubscriberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubscriberManagerBinding>inflateInternal(inflater, R.layout.fragment_subscriber_manager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSubscriberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return ViewDataBinding.<FragmentSubscriberManagerBinding>inflateInternal(inflater, R.layout.fragment_subscriber_manager, null, false, component);
  }

  @Deprecated
  public static FragmentSubscriberManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for an existing view; the view must come from
    // fragment_subscriber_manager.
    return (FragmentSubscriberManagerBinding)bind(component, view, R.layout.fragment_subscriber_manager);
  }
}
