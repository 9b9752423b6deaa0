/*
 * Wraps the adapter_country layout, whose one referenced view is a BaseView2, and supplies static
 * helpers to inflate that layout or bind an existing view. The shorter overloads fill in
 * DataBindingUtil's default component and forward to the deprecated component-taking ones. Those
 * pass R.layout.adapter_country to ViewDataBinding and return the binding created for it.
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
import com.android.steadywork.app.widget.groupedControls.BaseView2;

public abstract class AdapterCountryBinding extends ViewDataBinding {
  @NonNull
  public final BaseView2 viewCountry;

  /**
   * The view is assigned once here and the field is final, so it always points at the view
   * inflated with this binding.
   */
  public AdapterCountryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseView2 viewCountry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCountry = viewCountry;
  }

  @NonNull
  public static AdapterCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root view to a container
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCountryBinding>inflateInternal(inflater, R.layout.adapter_country, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCountryBinding>inflateInternal(inflater, R.layout.adapter_country, null, false, component);
  }

  public static AdapterCountryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCountryBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from adapter_country rather than inflating a new one.
    return (AdapterCountryBinding)bind(component, view, R.layout.adapter_country);
  }
}
