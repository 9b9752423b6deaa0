/*
 * Declares the view references and bindable fields for the friend-settings layout and leaves
 * setViewModel and setClick to a subclass that records dirty flags. All of the static inflate and
 * bind factories resolve to ViewDataBinding helpers with
 * R.layout.fragment_external_friend_setting, which build the concrete instance for that layout.
 * The overloads without a component pass DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.friend.ExternalFriendSettingFragment;
import com.android.steadywork.viewmodel.state.ExternalFriendSettingViewModel;

public abstract class FragmentExternalFriendSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final UniversalIconTextItemView itemGroupManager;

  @NonNull
  public final UniversalIconTextItemView itemPermissionManager;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final WiTitleLayout titleLayout;

  /**
   * Written by the subclass's setViewModel; getViewModel returns whatever was set last, or null
   * before any call.
   */
  @Bindable
  protected ExternalFriendSettingViewModel mViewModel;

  /**
   * The subclass reads this when a row is tapped, so a replaced handler takes effect on the next
   * tap.
   */
  @Bindable
  protected ExternalFriendSettingFragment.ProxyClick mClick;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may register;
   * the views arrive already cast from the subclass's bindings array.
   */
  public FragmentExternalFriendSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bgLayout, UniversalIconTextItemView itemGroupManager,
      UniversalIconTextItemView itemPermissionManager, LinearLayout llCard,
      WiTitleLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.itemGroupManager = itemGroupManager;
    this.itemPermissionManager = itemPermissionManager;
    this.llCard = llCard;
    this.titleLayout = titleLayout;
  }

  public abstract void setViewModel(@Nullable ExternalFriendSettingViewModel viewModel);

  @Nullable
  public ExternalFriendSettingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable ExternalFriendSettingFragment.ProxyClick click);

  @Nullable
  public ExternalFriendSettingFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentExternalFriendSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentExternalFriendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentExternalFriendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentExternalFriendSettingBinding>inflateInternal(inflater, R.layout.fragment_external_friend_setting, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentExternalFriendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot unchanged to inflateInternal for this layout.
    return ViewDataBinding.<FragmentExternalFriendSettingBinding>inflateInternal(inflater, R.layout.fragment_external_friend_setting, root, attachToRoot, component);
  }

  public static FragmentExternalFriendSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExternalFriendSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the view belongs to this layout, so bind returns this binding type.
    return (FragmentExternalFriendSettingBinding)bind(component, view, R.layout.fragment_external_friend_setting);
  }
}
