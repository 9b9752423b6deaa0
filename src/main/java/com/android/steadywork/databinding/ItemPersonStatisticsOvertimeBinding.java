/*
 * Declares the data-binding class for the overtime row in the personal statistics layout, exposing
 * its content container and three text views as fields. Unlike the view-only bindings it extends
 * ViewDataBinding, so a concrete subclass made by the data-binding library fills the fields and
 * runs binding passes. Every inflate and bind overload ends in the library's inflateInternal or
 * bind with R.layout.item_person_statistics_overtime, using the default component when none is
 * given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class ItemPersonStatisticsOvertimeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvType;

  /**
   * Called by the concrete subclass; _localFieldCount is the number of observable fields the
   * subclass tracks and goes straight to ViewDataBinding.
   */
  public ItemPersonStatisticsOvertimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llContent, TextView tvDate, TextView tvDuration,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvType = tvType;
  }

  @NonNull
  public static ItemPersonStatisticsOvertimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload with a null component: detached, not attached to any
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPersonStatisticsOvertimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPersonStatisticsOvertimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and builds the binding subclass registered for this layout
    // id; attachToRoot is passed through unchanged.
    return ViewDataBinding.<ItemPersonStatisticsOvertimeBinding>inflateInternal(inflater, R.layout.item_person_statistics_overtime, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPersonStatisticsOvertimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPersonStatisticsOvertimeBinding>inflateInternal(inflater, R.layout.item_person_statistics_overtime, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ItemPersonStatisticsOvertimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPersonStatisticsOvertimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result to this type.
    return (ItemPersonStatisticsOvertimeBinding)bind(component, view, R.layout.item_person_statistics_overtime);
  }
}
