/*
 * Declares the holder for the empty-day month schedule layout, with six view references set once
 * at construction. Inflating goes through ViewDataBinding.inflateInternal and binding goes through
 * the inherited bind, both keyed by R.layout.item_schedule_month_empty_day. The overloads without
 * a component use DataBindingUtil.getDefaultComponent(), and ItemScheduleMonthEmptyDayBindingImpl
 * supplies the views from its mapped array.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class ItemScheduleMonthEmptyDayBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTimeAndBusy;

  @NonNull
  public final FrameLayout flEmptyPlaceholder;

  @NonNull
  public final TextView ivBusyMark;

  @NonNull
  public final TextView tvCreateAction;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvTime;

  /**
   * Argument order must match declaration order. Four of the six are TextViews, so swapping
   * tvCreateAction and tvEmptyHint, for instance, would compile but hold the wrong views.
   */
  public ItemScheduleMonthEmptyDayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTimeAndBusy, FrameLayout flEmptyPlaceholder,
      TextView ivBusyMark, TextView tvCreateAction, TextView tvEmptyHint, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTimeAndBusy = clTimeAndBusy;
    this.flEmptyPlaceholder = flEmptyPlaceholder;
    this.ivBusyMark = ivBusyMark;
    this.tvCreateAction = tvCreateAction;
    this.tvEmptyHint = tvEmptyHint;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemScheduleMonthEmptyDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleMonthEmptyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and no attach, the root comes back detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_schedule_month_empty_day, null, false, bindingComponent);
  }

  @NonNull
  public static ItemScheduleMonthEmptyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleMonthEmptyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Uses the same layout id as the other overloads; only the parent and attach choice differ.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_schedule_month_empty_day, parent, attachToParent, bindingComponent);
  }

  public static ItemScheduleMonthEmptyDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScheduleMonthEmptyDayBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the binding the library returns for this layout id is a subclass of this
    // holder.
    return (ItemScheduleMonthEmptyDayBinding)bind(bindingComponent, view, R.layout.item_schedule_month_empty_day);
  }
}
