/*
 * Gives typed access to the selection icon and content text of the adapter_push_show_content
 * layout, and offers static factories that inflate that layout or wrap a view already inflated
 * from it. Each inflate or bind overload without a component argument gets DataBindingUtil's
 * default component and passes it to the overload that takes one. That overload hands the layout
 * id to ViewDataBinding. The view references reach the two public fields only through the
 * constructor, which the subclass calls with views it looked up in the layout.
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

public abstract class AdapterPushShowContentBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivSelected;

  @NonNull
  public final TextView tvContent;

  /**
   * Both fields are final and set once here, and _localFieldCount is passed to ViewDataBinding
   * unchanged.
   */
  public AdapterPushShowContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivSelected, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.tvContent = tvContent;
  }

  @NonNull
  public static AdapterPushShowContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Using the default component keeps this overload the same as the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterPushShowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the layout detached, so the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<AdapterPushShowContentBinding>inflateInternal(inflater, R.layout.adapter_push_show_content, null, false, component);
  }

  @NonNull
  public static AdapterPushShowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterPushShowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated views are added to root as well as wrapped in the
    // returned binding.
    return ViewDataBinding.<AdapterPushShowContentBinding>inflateInternal(inflater, R.layout.adapter_push_show_content, root, attachToRoot, component);
  }

  public static AdapterPushShowContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPushShowContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves a binding for the view and this layout id, and the
    // result is cast to this type.
    return (AdapterPushShowContentBinding)bind(component, view, R.layout.adapter_push_show_content);
  }
}
