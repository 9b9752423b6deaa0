/*
 * Exposes the adapter_language layout through one field, viewCountry, a UniversalIconTextItemView.
 * Inflating goes through ViewDataBinding.inflateInternal and binding an existing view goes through
 * the parent's bind, both keyed by this layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
 * AdapterLanguageBindingImpl fills viewCountry via the protected constructor.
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
 * Binding for one language row with its check badge.
 */
public abstract class AdapterLanguageBinding extends ViewDataBinding {
  @NonNull
  public final com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewCountry;

  protected AdapterLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView viewCountry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewCountry = viewCountry;
  }

  /**
   * root and attachToRoot are forwarded unchanged; true adds the view to root.
   */
  @NonNull
  public static AdapterLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterLanguageBinding>inflateInternal(inflater, R.layout.adapter_language, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the view is detached and gets no parent layout params.
   */
  @NonNull
  @Deprecated
  public static AdapterLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterLanguageBinding>inflateInternal(inflater, R.layout.adapter_language, null, false, component);
  }

  /**
   * Reuses an inflated adapter_language view instead of inflating a new one.
   */
  public static AdapterLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterLanguageBinding)bind(component, view, R.layout.adapter_language);
  }
}
