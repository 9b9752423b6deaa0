/*
 * Holds the six views of the empty-day month to-do item layout and provides the bind and inflate
 * entry points for R.layout.item_calendar_todo_month_empty_day. The fields are public and final,
 * set once by the constructor for callers to read directly. The overloads without a component use
 * the default component, and the deprecated ones accept any Object as the component. Each path
 * resolves to the binding registered for that layout id and casts it to this type.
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

public abstract class ItemCalendarTodoMonthEmptyDayBinding extends ViewDataBinding {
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
   * Views arrive in a fixed order: the container, the frame, then four TextViews.
   * ItemCalendarTodoMonthEmptyDayBindingImpl fills them from its bindings array in that order.
   */
  public ItemCalendarTodoMonthEmptyDayBinding(Object _bindingComponent, View _root,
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

  /**
   * The view must come from item_calendar_todo_month_empty_day. Otherwise the binding looked up
   * for it is a different type and the cast fails.
   */
  public static ItemCalendarTodoMonthEmptyDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCalendarTodoMonthEmptyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null when attachToRoot is false. When attachToRoot is true, the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarTodoMonthEmptyDayBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCalendarTodoMonthEmptyDayBinding)bind(component, view, R.layout.item_calendar_todo_month_empty_day);
  }

  @Deprecated
  @NonNull
  public static ItemCalendarTodoMonthEmptyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemCalendarTodoMonthEmptyDayBinding)inflateInternal(inflater, R.layout.item_calendar_todo_month_empty_day, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCalendarTodoMonthEmptyDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCalendarTodoMonthEmptyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned binding's root is unattached.
    return (ItemCalendarTodoMonthEmptyDayBinding)inflateInternal(inflater, R.layout.item_calendar_todo_month_empty_day, null, false, component);
  }
}
