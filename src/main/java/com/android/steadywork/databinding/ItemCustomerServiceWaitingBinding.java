/*
 * Holds typed references to the eight views of the item_customer_service_waiting layout and offers
 * static factories that either inflate that layout or attach to an existing inflated view. Every
 * factory without a component argument fetches DataBindingUtil's default component and forwards to
 * an overload that takes one. Those overloads hand the layout ID to ViewDataBinding and cast
 * whatever binding it produces to this type. The view fields are set once in the constructor, so a
 * concrete subclass must look the views up and pass them in.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemCustomerServiceWaitingBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAccess;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final LinearLayout llWaitTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public final TextView tvWaitTime;

  @NonNull
  public final View viewDivider;

  /**
   * _localFieldCount tells the base class how many observable fields to track;
   * ItemCustomerServiceWaitingBindingImpl passes 0.
   */
  public ItemCustomerServiceWaitingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAccess, FastImageView ivAvatar, LinearLayout llWaitTime,
      TextView tvName, TextView tvPreview, TextView tvUid, TextView tvWaitTime, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccess = btnAccess;
    this.ivAvatar = ivAvatar;
    this.llWaitTime = llWaitTime;
    this.tvName = tvName;
    this.tvPreview = tvPreview;
    this.tvUid = tvUid;
    this.tvWaitTime = tvWaitTime;
    this.viewDivider = viewDivider;
  }

  public static ItemCustomerServiceWaitingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCustomerServiceWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from item_customer_service_waiting rather than inflating a new
   * one.
   */
  @Deprecated
  public static ItemCustomerServiceWaitingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCustomerServiceWaitingBinding)bind(component, view, R.layout.item_customer_service_waiting);
  }

  @Deprecated
  @NonNull
  public static ItemCustomerServiceWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemCustomerServiceWaitingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_customer_service_waiting, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the view gets no parent layout parameters and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemCustomerServiceWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCustomerServiceWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemCustomerServiceWaitingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_customer_service_waiting, null, false, component);
  }
}
