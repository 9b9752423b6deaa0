/*
 * Holds typed references to the six views of the adapter_base_pin_message layout and offers static
 * ways to create or look up a binding for it. Each inflate overload ends in inflateInternal with
 * that layout id, and each bind overload ends in the base bind call. Both fill in the default
 * binding component when the caller gives none. The fields are final and set once by the
 * constructor, which a subclass calls after locating the views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class AdapterBasePinMessageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView imgMore;

  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The views arrive in parameter order,
   * so a subclass must cast each slot to the matching type.
   */
  public AdapterBasePinMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, FastImageView imgHeader, FastImageView imgMore,
      ConstraintLayout llItem, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.imgHeader = imgHeader;
    this.imgMore = imgMore;
    this.llItem = llItem;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static AdapterBasePinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterBasePinMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBasePinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterBasePinMessageBinding>inflateInternal(inflater, R.layout.adapter_base_pin_message, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AdapterBasePinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterBasePinMessageBinding>inflateInternal(inflater, R.layout.adapter_base_pin_message, root, attachToRoot, component);
  }

  public static AdapterBasePinMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBasePinMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a layout inflated from adapter_base_pin_message, since that
    // layout id is passed along for the lookup.
    return (AdapterBasePinMessageBinding)bind(component, view, R.layout.adapter_base_pin_message);
  }
}
