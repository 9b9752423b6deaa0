/*
 * Abstract data-binding class for the config-URL switch row, holding final references to a
 * background view, a selected-state icon, a name text and a speed text. Every bind and inflate
 * overload delegates to ViewDataBinding with the adapter_switch_config_url layout, and uses
 * DataBindingUtil's default component when none is given. A concrete subclass performs the view
 * lookup.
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

public abstract class AdapterSwitchConfigUrlBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final FastImageView ivSelected;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Subclasses pass in the views they located, and the field count goes unchanged to
   * ViewDataBinding.
   */
  public AdapterSwitchConfigUrlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgView, FastImageView ivSelected, TextView tvName,
      TextView tvSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
    this.tvSpeed = tvSpeed;
  }

  public static AdapterSwitchConfigUrlBinding bind(@NonNull View view) {
    // Fills in the default component and delegates to the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSwitchConfigUrlBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding creates for the view, and the result is
    // cast to this type.
    return (AdapterSwitchConfigUrlBinding)bind(component, view, R.layout.adapter_switch_config_url);
  }

  @NonNull
  public static AdapterSwitchConfigUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterSwitchConfigUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSwitchConfigUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated root to root only when attachToRoot is true.
    return (AdapterSwitchConfigUrlBinding)inflateInternal(inflater, R.layout.adapter_switch_config_url, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterSwitchConfigUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdapterSwitchConfigUrlBinding)inflateInternal(inflater, R.layout.adapter_switch_config_url,
        null, false, component);
  }
}
