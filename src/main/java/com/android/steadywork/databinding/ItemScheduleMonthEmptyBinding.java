/*
 * Declares the holder for the empty month schedule item layout, with four view references fixed at
 * construction. Its inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.item_schedule_month_empty. Its bind overloads reach the inherited bind with that id,
 * using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class ItemScheduleMonthEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTimeAndBusy;

  @NonNull
  public final TextView ivBusyMark;

  @NonNull
  public final TextView tvEmptyCreate;

  @NonNull
  public final TextView tvTime;

  /**
   * The four views must arrive in declaration order. Three of them are TextViews, so mixing up
   * ivBusyMark, tvEmptyCreate and tvTime would still compile.
   */
  public ItemScheduleMonthEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTimeAndBusy, TextView ivBusyMark,
      TextView tvEmptyCreate, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTimeAndBusy = clTimeAndBusy;
    this.ivBusyMark = ivBusyMark;
    this.tvEmptyCreate = tvEmptyCreate;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemScheduleMonthEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleMonthEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attach false returns the root unattached and without container layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_schedule_month_empty, null, false, bindingComponent);
  }

  @NonNull
  public static ItemScheduleMonthEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component, so the result matches the deprecated overload called
    // with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleMonthEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_schedule_month_empty, parent, attachToParent, bindingComponent);
  }

  public static ItemScheduleMonthEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScheduleMonthEmptyBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the library maps R.layout.item_schedule_month_empty to a subclass of this
    // holder.
    return (ItemScheduleMonthEmptyBinding)bind(bindingComponent, view, R.layout.item_schedule_month_empty);
  }
}
