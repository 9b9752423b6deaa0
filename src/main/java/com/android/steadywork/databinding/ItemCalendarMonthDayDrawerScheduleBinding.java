/*
 * Holds typed references to the views of the month-day drawer schedule item and builds them
 * through the data binding library. Each inflate or bind overload either supplies the default
 * binding component or takes one explicitly. It then hands the layout resource to ViewDataBinding,
 * which creates the concrete binding whose constructor fills the final view fields. The fields are
 * set once in the constructor and never reassigned, so callers read them directly after any
 * factory call returns.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView;
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView;
import com.yz.fastimage.FastImageView;

/**
 * Abstract: this type fixes the field set and the factory entry points, while
 * ItemCalendarMonthDayDrawerScheduleBindingImpl supplies the view lookup and the rebind cycle.
 */
@SuppressWarnings("unchecked")
public abstract class ItemCalendarMonthDayDrawerScheduleBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clCardRoot;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FastImageView completeIcon;

  @NonNull
  public final FrameLayout flTitleLeading;

  @NonNull
  public final FastImageView ivOrganizerMark;

  @NonNull
  public final FastImageView ivPerson;

  @NonNull
  public final AppCompatImageView ivTime;

  @NonNull
  public final ScheduleTitleTypeIconView ivTypeIconBg;

  @NonNull
  public final LinearLayout llOrganizer;

  @NonNull
  public final TextView tvOrganizerName;

  @NonNull
  public final TextView tvOrganizerTenant;

  @NonNull
  public final TextView tvScheduleTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScheduleColorStripView vScheduleColorStrip;

  /**
   * Stores each view passed in, so the subclass must pass them in exactly this parameter order.
   * Four TextView parameters sit next to each other, so swapping two of them still compiles but
   * would point, say, tvTitle at the schedule time label.
   */
  public ItemCalendarMonthDayDrawerScheduleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCardRoot, ConstraintLayout clContent,
      FastImageView completeIcon, FrameLayout flTitleLeading, FastImageView ivOrganizerMark,
      FastImageView ivPerson, AppCompatImageView ivTime, ScheduleTitleTypeIconView ivTypeIconBg,
      LinearLayout llOrganizer, TextView tvOrganizerName, TextView tvOrganizerTenant,
      TextView tvScheduleTime, TextView tvTitle, ScheduleColorStripView vScheduleColorStrip) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clCardRoot = clCardRoot;
    this.clContent = clContent;
    this.completeIcon = completeIcon;
    this.flTitleLeading = flTitleLeading;
    this.ivOrganizerMark = ivOrganizerMark;
    this.ivPerson = ivPerson;
    this.ivTime = ivTime;
    this.ivTypeIconBg = ivTypeIconBg;
    this.llOrganizer = llOrganizer;
    this.tvOrganizerName = tvOrganizerName;
    this.tvOrganizerTenant = tvOrganizerTenant;
    this.tvScheduleTime = tvScheduleTime;
    this.tvTitle = tvTitle;
    this.vScheduleColorStrip = vScheduleColorStrip;
  }

  /**
   * Uses the default component so callers need not pass one; attachToRoot decides whether the new
   * view is added to root.
   */
  @NonNull
  public static ItemCalendarMonthDayDrawerScheduleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCalendarMonthDayDrawerScheduleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout, with root supplying layout params, and returns the
    // binding the library creates for it.
    return ViewDataBinding.<ItemCalendarMonthDayDrawerScheduleBinding>inflateInternal(inflater, R.layout.item_calendar_month_day_drawer_schedule, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params until it is added
   * somewhere.
   */
  @NonNull
  public static ItemCalendarMonthDayDrawerScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCalendarMonthDayDrawerScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCalendarMonthDayDrawerScheduleBinding>inflateInternal(inflater, R.layout.item_calendar_month_day_drawer_schedule, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ItemCalendarMonthDayDrawerScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarMonthDayDrawerScheduleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from item_calendar_month_day_drawer_schedule.
    return (ItemCalendarMonthDayDrawerScheduleBinding)bind(component, view, R.layout.item_calendar_month_day_drawer_schedule);
  }
}
