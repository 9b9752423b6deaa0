/*
 * Exposes the header image of the adapter_contacts layout as a typed field, and supplies static
 * inflate and bind helpers for that layout. Calls that leave out the component use
 * DataBindingUtil's default component and delegate to the overloads that accept one. Those
 * overloads hand the layout id to ViewDataBinding.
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

public abstract class AdapterContactsBinding extends ViewDataBinding {
  /**
   * The only view reference; in the subclass this view is also the layout's root.
   */
  @NonNull
  public final FastImageView imgHeader;

  public AdapterContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
  }

  @NonNull
  public static AdapterContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass the list's parent as root with attachToRoot false to keep its layout params without
    // adding the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterContactsBinding>inflateInternal(inflater, R.layout.adapter_contacts, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterContactsBinding>inflateInternal(inflater, R.layout.adapter_contacts, null, false, component);
  }

  public static AdapterContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterContactsBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from adapter_contacts instead of inflating a new one.
    return (AdapterContactsBinding)bind(component, view, R.layout.adapter_contacts);
  }
}
