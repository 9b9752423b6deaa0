/*
 * Holds typed references to the icon, email-type label and divider line of the item_email_type
 * layout, and supplies static factories to inflate that layout or bind an existing view. Each
 * overload without a component argument supplies DataBindingUtil's default component. The
 * component-taking overloads give the layout ID to ViewDataBinding and cast the binding it
 * returns.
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
import com.yz.fastimage.FastImageView;

public abstract class ItemEmailTypeBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final TextView tvEmailType;

  @NonNull
  public final View viewLine;

  /**
   * A subclass passes the views it found and the number of observable fields to watch, which for
   * ItemEmailTypeBindingImpl is 0.
   */
  public ItemEmailTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivIcon, TextView tvEmailType, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvEmailType = tvEmailType;
    this.viewLine = viewLine;
  }

  public static ItemEmailTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmailTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_email_type.
   */
  @Deprecated
  public static ItemEmailTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEmailTypeBinding)bind(component, view, R.layout.item_email_type);
  }

  @Deprecated
  @NonNull
  public static ItemEmailTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemEmailTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_email_type, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, since the overload it forwards to passes a null root and
   * false.
   */
  @NonNull
  public static ItemEmailTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmailTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemEmailTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_email_type, null, false, component);
  }
}
