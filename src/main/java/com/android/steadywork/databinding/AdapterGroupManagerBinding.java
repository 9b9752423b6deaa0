/*
 * Gives typed access to five views of the adapter_group_manager layout (two image views, a plain
 * View and two text views) and offers static factories. Each inflate overload without a component
 * supplies DataBindingUtil's default one and delegates to a deprecated overload, which calls
 * inflateInternal with the layout id. bind wraps an existing root in the same way.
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

public abstract class AdapterGroupManagerBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgAdd;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemove;

  /**
   * The views arrive from the subclass in this order and are stored as given; _localFieldCount
   * goes to ViewDataBinding as the number of observable fields.
   */
  public AdapterGroupManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgAdd, FastImageView imgHeader, View line, TextView tvName, TextView tvRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAdd = imgAdd;
    this.imgHeader = imgHeader;
    this.line = line;
    this.tvName = tvName;
    this.tvRemove = tvRemove;
  }

  @NonNull
  public static AdapterGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back unattached.
    return ViewDataBinding.<AdapterGroupManagerBinding>inflateInternal(inflater, R.layout.adapter_group_manager, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterGroupManagerBinding>inflateInternal(inflater, R.layout.adapter_group_manager, root, attachToRoot, component);
  }

  public static AdapterGroupManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class result; the view should be the root inflated from
    // adapter_group_manager.
    return (AdapterGroupManagerBinding)bind(component, view, R.layout.adapter_group_manager);
  }
}
