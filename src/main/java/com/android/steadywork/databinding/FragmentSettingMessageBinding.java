/*
 * Declares the view references and the view-model slot for the message-settings layout, together
 * with static factories that inflate or bind it. setViewModel is left abstract for an implementing
 * class. Every inflate and bind overload ends in a ViewDataBinding call keyed to
 * R.layout.fragment_setting_message, and the shorter overloads fill in DataBindingUtil's default
 * component.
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

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.viewmodel.state.SettingMessageViewModel;

public abstract class FragmentSettingMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final UniversalIconTextItemView viewAutoMerge;

  /**
   * Returned by getViewModel; the abstract setViewModel is the setter for it.
   */
  @Bindable
  protected SettingMessageViewModel mViewModel;

  /**
   * Stores the three views handed in by an implementing class and passes _localFieldCount on to
   * ViewDataBinding.
   */
  public FragmentSettingMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, WiTitleLayout titleLayout,
      UniversalIconTextItemView viewAutoMerge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.titleLayout = titleLayout;
    this.viewAutoMerge = viewAutoMerge;
  }

  public abstract void setViewModel(@Nullable SettingMessageViewModel viewModel);

  @Nullable
  public SettingMessageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, the new view is not added to root.
   */
  @NonNull
  public static FragmentSettingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works on a view that is already inflated from this layout, using the default component.
   */
  public static FragmentSettingMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingMessageBinding>inflateInternal(inflater, R.layout.fragment_setting_message, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSettingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attachToRoot, so the returned binding's root view is not
    // attached to anything.
    return ViewDataBinding.<FragmentSettingMessageBinding>inflateInternal(inflater, R.layout.fragment_setting_message, null, false, component);
  }

  @Deprecated
  public static FragmentSettingMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingMessageBinding)bind(component, view, R.layout.fragment_setting_message);
  }
}
