/*
 * Declares the two typed view fields and the static factories for the tab_calendar_home layout on
 * top of the data binding runtime, while TabCalendarHomeBindingImpl supplies the binding
 * behaviour. Each inflate or bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart. That counterpart hands the
 * layout id to ViewDataBinding, and the result is cast to this type.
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

public abstract class TabCalendarHomeBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivTabCalendarHome;

  @NonNull
  public final TextView tvTabCalendarHome;

  /**
   * Subclasses pass in the views they found; _localFieldCount is the number of observable fields a
   * subclass tracks, which is zero in TabCalendarHomeBindingImpl.
   */
  public TabCalendarHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivTabCalendarHome, TextView tvTabCalendarHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTabCalendarHome = ivTabCalendarHome;
    this.tvTabCalendarHome = tvTabCalendarHome;
  }

  @NonNull
  public static TabCalendarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabCalendarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment and returns the binding for the result. The cast
    // relies on the runtime mapping tab_calendar_home to a subclass of this type.
    return (TabCalendarHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tab_calendar_home, null, false, bindingComponent);
  }

  @NonNull
  public static TabCalendarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TabCalendarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (TabCalendarHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tab_calendar_home, parent, attachToRoot, bindingComponent);
  }

  /**
   * Binds an already inflated tab_calendar_home root using the default component.
   */
  public static TabCalendarHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabCalendarHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Resolves the binding through the data binding runtime, keyed by the layout id, instead of
    // calling a constructor directly.
    return (TabCalendarHomeBinding)bind(bindingComponent, view, R.layout.tab_calendar_home);
  }
}
