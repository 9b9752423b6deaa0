/*
 * Gives typed access to the adapter_indicator layout through one field, cursor, typed as a plain
 * View. The inflate overloads pass this layout id to ViewDataBinding.inflateInternal, and the bind
 * overloads pass it to the parent's bind. Where no component is given,
 * DataBindingUtil.getDefaultComponent() is used. AdapterIndicatorBindingImpl fills cursor through
 * the protected constructor.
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
 * Binding for one page indicator dot.
 */
public abstract class AdapterIndicatorBinding extends ViewDataBinding {
  /**
   * Declared as View rather than a narrower type, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final android.view.View cursor;

  protected AdapterIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View cursor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cursor = cursor;
  }

  /**
   * attachToRoot is forwarded, so true adds the view to root as part of inflation.
   */
  @NonNull
  public static AdapterIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterIndicatorBinding>inflateInternal(inflater, R.layout.adapter_indicator, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent and no attach, the view is returned on its own.
   */
  @NonNull
  @Deprecated
  public static AdapterIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterIndicatorBinding>inflateInternal(inflater, R.layout.adapter_indicator, null, false, component);
  }

  public static AdapterIndicatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterIndicatorBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterIndicatorBinding)bind(component, view, R.layout.adapter_indicator);
  }
}
