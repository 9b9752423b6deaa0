/*
 * Holds the views of the calendar to-do day item through the data binding library, including an
 * avatar RecyclerView and a completion check view. The factory overloads either use the default
 * binding component or take one. They then pass item_calendar_todo_day to ViewDataBinding, which
 * builds the concrete binding that fills the final fields through the constructor. Fields are set
 * once and read directly by callers.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.CircleCheckView;
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView;
import com.yz.fastimage.FastImageView;

/**
 * Abstract: this type fixes the field set and factory entry points, while a concrete subclass does
 * the view lookup and rebinding.
 */
@SuppressWarnings("unchecked")
public abstract class ItemCalendarTodoDayBinding extends ViewDataBinding {

  @NonNull
  public final CircleCheckView ccvComplete;

  @NonNull
  public final ConstraintLayout clCardRoot;

  @NonNull
  public final ConstraintLayout clTodoContent;

  @NonNull
  public final ConstraintLayout clTodoStateAndTime;

  @NonNull
  public final FastImageView ivMySchedule;

  @NonNull
  public final RecyclerView rvAvatars;

  @NonNull
  public final TextView tvAvatarMore;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScheduleColorStripView vScheduleColorStrip;

  /**
   * A subclass must pass the views in exactly this order. Three ConstraintLayouts and three
   * TextViews sit next to each other, so swapping two of the same type still compiles but binds,
   * say, tvTime to the title label.
   */
  public ItemCalendarTodoDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleCheckView ccvComplete, ConstraintLayout clCardRoot, ConstraintLayout clTodoContent,
      ConstraintLayout clTodoStateAndTime, FastImageView ivMySchedule, RecyclerView rvAvatars,
      TextView tvAvatarMore, TextView tvTime, TextView tvTitle, ScheduleColorStripView vScheduleColorStrip) {
    // _localFieldCount sets how many observable fields ViewDataBinding tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.ccvComplete = ccvComplete;
    this.clCardRoot = clCardRoot;
    this.clTodoContent = clTodoContent;
    this.clTodoStateAndTime = clTodoStateAndTime;
    this.ivMySchedule = ivMySchedule;
    this.rvAvatars = rvAvatars;
    this.tvAvatarMore = tvAvatarMore;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vScheduleColorStrip = vScheduleColorStrip;
  }

  @NonNull
  public static ItemCalendarTodoDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload; attachToRoot
    // decides whether the new view joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCalendarTodoDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the to-do day layout, with root supplying layout params, and
    // returns the binding created for it.
    return ViewDataBinding.<ItemCalendarTodoDayBinding>inflateInternal(inflater, R.layout.item_calendar_todo_day, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCalendarTodoDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCalendarTodoDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCalendarTodoDayBinding>inflateInternal(inflater, R.layout.item_calendar_todo_day, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ItemCalendarTodoDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarTodoDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_calendar_todo_day.
    return (ItemCalendarTodoDayBinding)bind(component, view, R.layout.item_calendar_todo_day);
  }
}
