/*
 * Exposes three views of adapter_external_group (the FastImageViews chevron and iconList and the
 * TextView tvName), plus static factories that inflate or bind that layout. The inflate overloads
 * substitute DataBindingUtil.getDefaultComponent() for an absent component and route to
 * inflateInternal. The bind overloads cast the library's binding for an existing view.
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

public abstract class AdapterExternalGroupBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView chevron;

  @NonNull
  public final FastImageView iconList;

  @NonNull
  public final TextView tvName;

  /**
   * chevron and iconList share a type, so passing them in swapped order compiles yet binds each
   * field to the other view.
   */
  public AdapterExternalGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView chevron, FastImageView iconList, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevron = chevron;
    this.iconList = iconList;
    this.tvName = tvName;
  }

  @NonNull
  public static AdapterExternalGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterExternalGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterExternalGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so layout params from a container are not
    // applied to the root.
    return ViewDataBinding.<AdapterExternalGroupBinding>inflateInternal(inflater, R.layout.adapter_external_group, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterExternalGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterExternalGroupBinding>inflateInternal(inflater, R.layout.adapter_external_group, root, attachToRoot, component);
  }

  public static AdapterExternalGroupBinding bind(@NonNull View view) {
    // Looks up the default component on every call, so the binding uses whatever component is set
    // at that moment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterExternalGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterExternalGroupBinding)bind(component, view, R.layout.adapter_external_group);
  }
}
