/*
 * Gives typed access to imgHeader, the only view of the adapter_group_selected_user layout, with
 * static factories that inflate that layout or attach to an existing view. Each overload ends in
 * ViewDataBinding's bind or inflateInternal with that layout id. The overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class AdapterGroupSelectedUserBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgHeader;

  /**
   * The subclass passes 0 for _localFieldCount and passes its root view as imgHeader.
   */
  public AdapterGroupSelectedUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView imgHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
  }

  public static AdapterGroupSelectedUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterGroupSelectedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot go to the inflater unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupSelectedUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from adapter_group_selected_user.
    return (AdapterGroupSelectedUserBinding)bind(component, view, R.layout.adapter_group_selected_user);
  }

  @Deprecated
  @NonNull
  public static AdapterGroupSelectedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AdapterGroupSelectedUserBinding)inflateInternal(inflater, R.layout.adapter_group_selected_user, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterGroupSelectedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterGroupSelectedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the caller adds the returned root to a container.
    return (AdapterGroupSelectedUserBinding)inflateInternal(inflater, R.layout.adapter_group_selected_user, null, false, component);
  }
}
