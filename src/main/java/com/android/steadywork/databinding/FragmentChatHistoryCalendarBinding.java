/*
 * Holds typed references to the calendar screen's views. These are the calendar widget, a
 * week-title row with seven day labels, a search container, a water view and the binding of the
 * included title layout. All are set once in the constructor. The static inflate and bind methods
 * route to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * fragment_chat_history_calendar, and that call builds the concrete subclass. Forms without a
 * component use DataBindingUtil.getDefaultComponent().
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

import com.kizitonwose.calendar.view.CalendarView;

public abstract class FragmentChatHistoryCalendarBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView chatHistoryCalendar;

  @NonNull
  public final ConstraintLayout clWeekTitle;

  @NonNull
  public final ConstraintLayout searchView;

  /**
   * A nested binding for an included layout. The concrete class registers it as contained, so its
   * invalidation and execution follow this binding.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvFri;

  @NonNull
  public final TextView tvMon;

  @NonNull
  public final TextView tvSat;

  @NonNull
  public final TextView tvSun;

  @NonNull
  public final TextView tvThu;

  @NonNull
  public final TextView tvTue;

  @NonNull
  public final TextView tvWed;

  @NonNull
  public final View waterView;

  /**
   * The day labels appear in alphabetical order (Fri, Mon, Sat, Sun, Thu, Tue, Wed), not weekday
   * order. Callers pass arguments by position, so each slot must match this order.
   */
  public FragmentChatHistoryCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarView chatHistoryCalendar, ConstraintLayout clWeekTitle,
      ConstraintLayout searchView, LayoutTitleBinding titleLayout, TextView tvFri, TextView tvMon,
      TextView tvSat, TextView tvSun, TextView tvThu, TextView tvTue, TextView tvWed,
      View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatHistoryCalendar = chatHistoryCalendar;
    this.clWeekTitle = clWeekTitle;
    this.searchView = searchView;
    this.titleLayout = titleLayout;
    this.tvFri = tvFri;
    this.tvMon = tvMon;
    this.tvSat = tvSat;
    this.tvSun = tvSun;
    this.tvThu = tvThu;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
    this.waterView = waterView;
  }

  @NonNull
  public static FragmentChatHistoryCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. The other component-free forms do the same.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChatHistoryCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatHistoryCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. root still supplies layout
    // parameters when it is not null.
    return ViewDataBinding.<FragmentChatHistoryCalendarBinding>inflateInternal(inflater, com.android.steadywork.R.layout.fragment_chat_history_calendar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChatHistoryCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<FragmentChatHistoryCalendarBinding>inflateInternal(inflater, com.android.steadywork.R.layout.fragment_chat_history_calendar, null, false, component);
  }

  public static FragmentChatHistoryCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatHistoryCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this calendar layout. The generic result is cast down.
    return (FragmentChatHistoryCalendarBinding)bind(component, view, com.android.steadywork.R.layout.fragment_chat_history_calendar);
  }
}
