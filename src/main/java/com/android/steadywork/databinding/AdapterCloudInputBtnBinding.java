/*
 * Holds typed references to the flImage, icon and textView views of the adapter_cloud_input_btn
 * layout and the static ways to get a binding for it. The inflate overloads reach inflateInternal
 * with that layout id, and the bind overloads reach the base bind call. Each uses the default
 * binding component unless one is passed.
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

public abstract class AdapterCloudInputBtnBinding extends ViewDataBinding {
  @NonNull
  public final View flImage;

  @NonNull
  public final FastImageView icon;

  @NonNull
  public final TextView textView;

  /**
   * flImage is typed as a plain View, so callers get only View methods on it. A subclass passes
   * the views in the parameter order flImage, icon, textView.
   */
  public AdapterCloudInputBtnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View flImage, FastImageView icon, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flImage = flImage;
    this.icon = icon;
    this.textView = textView;
  }

  @NonNull
  public static AdapterCloudInputBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCloudInputBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root
    // view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudInputBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudInputBtnBinding>inflateInternal(inflater, R.layout.adapter_cloud_input_btn, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AdapterCloudInputBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudInputBtnBinding>inflateInternal(inflater, R.layout.adapter_cloud_input_btn, root, attachToRoot, component);
  }

  public static AdapterCloudInputBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCloudInputBtnBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id goes along with the view, so the view should be the root of an
    // adapter_cloud_input_btn layout.
    return (AdapterCloudInputBtnBinding)bind(component, view, R.layout.adapter_cloud_input_btn);
  }
}
