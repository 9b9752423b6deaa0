/*
 * Holds typed references to the image, textView and tvFileName views of the
 * adapter_cloud_input_file layout and the static ways to get a binding for it. Inflate overloads
 * reach inflateInternal with that layout id, and bind overloads reach the base bind call. Both use
 * the default binding component when the caller passes none.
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

public abstract class AdapterCloudInputFileBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView image;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvFileName;

  /**
   * The parameter order is image, textView, tvFileName, which does not follow the slot order of
   * the subclass's id table. Each argument must therefore be matched by name rather than by slot
   * number.
   */
  public AdapterCloudInputFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView image, TextView textView, TextView tvFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.textView = textView;
    this.tvFileName = tvFileName;
  }

  @NonNull
  public static AdapterCloudInputFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCloudInputFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller adds the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCloudInputFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudInputFileBinding>inflateInternal(inflater, R.layout.adapter_cloud_input_file, null, false, component);
  }

  @NonNull
  @Deprecated
  public static AdapterCloudInputFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCloudInputFileBinding>inflateInternal(inflater, R.layout.adapter_cloud_input_file, root, attachToRoot, component);
  }

  public static AdapterCloudInputFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCloudInputFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an adapter_cloud_input_file layout, since that layout id is
    // passed for the lookup.
    return (AdapterCloudInputFileBinding)bind(component, view, R.layout.adapter_cloud_input_file);
  }
}
