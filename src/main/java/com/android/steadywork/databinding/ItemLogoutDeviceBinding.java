/*
 * Declares handles for the logout-device list item and static helpers that inflate or bind layout
 * item_logout_device through the data binding library. The fields cover a swipe container, a
 * UniversalIconTextItemView main area, a title and two action labels. The concrete subclass built
 * by the library supplies them once through the constructor. Overloads without a component use
 * DataBindingUtil's default component; those taking a component are marked deprecated.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public abstract class ItemLogoutDeviceBinding extends ViewDataBinding {
  @NonNull
  public final UniversalIconTextItemView clMain;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvEditDeviceName;

  @NonNull
  public final TextView tvLogoutThisDevice;

  /**
   * The handles are stored as given; the library's subclass decides which inflated view fills each
   * one.
   */
  public ItemLogoutDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UniversalIconTextItemView clMain, SwipeRevealLayout swipeRevealLayout, TextView titleText,
      TextView tvEditDeviceName, TextView tvLogoutThisDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMain = clMain;
    this.swipeRevealLayout = swipeRevealLayout;
    this.titleText = titleText;
    this.tvEditDeviceName = tvEditDeviceName;
    this.tvLogoutThisDevice = tvLogoutThisDevice;
  }

  public static ItemLogoutDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLogoutDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping item_logout_device to a subclass of this type.
    return (ItemLogoutDeviceBinding)bind(component, view, R.layout.item_logout_device);
  }

  @NonNull
  public static ItemLogoutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLogoutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root contributes layout parameters even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogoutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemLogoutDeviceBinding)inflateInternal(inflater, R.layout.item_logout_device, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemLogoutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root receives no layout parameters from a container.
    return (ItemLogoutDeviceBinding)inflateInternal(inflater, R.layout.item_logout_device, null, false, component);
  }
}
