/*
 * Typed handle on the adapter_company layout, which exposes no views beyond the root that
 * ViewDataBinding holds. The inflate overloads inflate R.layout.adapter_company, and the bind
 * overloads wrap an existing root of it. Each overload without a component passes
 * DataBindingUtil's default component.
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

/**
 * Binding for one company row.
 */
public abstract class AdapterCompanyBinding extends ViewDataBinding {
  protected AdapterCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdapterCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate that takes a parent ends here; with attachToRoot true the view is added to
    // root at once.
    return ViewDataBinding.<AdapterCompanyBinding>inflateInternal(inflater, R.layout.adapter_company, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the root's layout_ attributes are not applied when it is inflated.
    return ViewDataBinding.<AdapterCompanyBinding>inflateInternal(inflater, R.layout.adapter_company, null, false, component);
  }

  public static AdapterCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an adapter_company layout for this cast to yield this type.
    return (AdapterCompanyBinding)bind(component, view, R.layout.adapter_company);
  }
}
