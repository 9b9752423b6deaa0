/*
 * Gives typed access to the status icon and name text of the adapter_select_audio_route layout,
 * and offers static factories that inflate that layout or wrap an existing view. Each overload
 * without a component argument uses DataBindingUtil's default component and delegates to the
 * overload that takes one. That overload gives the layout id to ViewDataBinding. The subclass
 * supplies the two views through the constructor.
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

public abstract class AdapterSelectAudioRouteBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivStatus;

  @NonNull
  public final TextView tvName;

  /**
   * ivStatus and tvName are final and set once, and the field count passes through to
   * ViewDataBinding.
   */
  public AdapterSelectAudioRouteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivStatus, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStatus = ivStatus;
    this.tvName = tvName;
  }

  @NonNull
  public static AdapterSelectAudioRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component so that both inflate paths share one implementation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSelectAudioRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned hierarchy is detached and the caller
    // must add it to a parent.
    return ViewDataBinding.<AdapterSelectAudioRouteBinding>inflateInternal(inflater, R.layout.adapter_select_audio_route, null, false, component);
  }

  @NonNull
  public static AdapterSelectAudioRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, and root and attachToRoot act as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSelectAudioRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSelectAudioRouteBinding>inflateInternal(inflater, R.layout.adapter_select_audio_route, root, attachToRoot, component);
  }

  public static AdapterSelectAudioRouteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSelectAudioRouteBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id, and the result is cast to this
    // type.
    return (AdapterSelectAudioRouteBinding)bind(component, view, R.layout.adapter_select_audio_route);
  }
}
