/*
 * Holds the views of fragment_calendar_day_timeline: a CalendarDayTimelineView and an all-day
 * section built from nested LinearLayouts with an expand FrameLayout, plus a slot for a
 * CalendarViewModel. The inflate overloads go through ViewDataBinding.inflateInternal and the bind
 * overloads through the base bind, each with this layout id; the shorter forms add the default
 * DataBindingComponent. The root view has no field here; the subclass keeps it privately.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.calendar.CalendarDayTimelineView;
import com.android.steadywork.viewmodel.state.CalendarViewModel;

public abstract class FragmentCalendarDayTimelineBinding extends ViewDataBinding {
  /**
   * No binding expression in the subclass touches this view, so callers configure it directly.
   */
  @NonNull
  public final CalendarDayTimelineView dayTimeline;

  @NonNull
  public final FrameLayout flAllDayExpand;

  @NonNull
  public final LinearLayout llAllDayChips;

  @NonNull
  public final LinearLayout llAllDayContent;

  @NonNull
  public final LinearLayout llAllDaySection;

  /**
   * Set through setViewModel; the subclass reads it during executeBindings to pick the root's
   * background colour.
   */
  @Bindable
  protected CalendarViewModel mViewModel;

  /**
   * Views are assigned in parameter order, which differs from their slot order in the bindings
   * array.
   */
  public FragmentCalendarDayTimelineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarDayTimelineView dayTimeline, FrameLayout flAllDayExpand,
      LinearLayout llAllDayChips, LinearLayout llAllDayContent, LinearLayout llAllDaySection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayTimeline = dayTimeline;
    this.flAllDayExpand = flAllDayExpand;
    this.llAllDayChips = llAllDayChips;
    this.llAllDayContent = llAllDayContent;
    this.llAllDaySection = llAllDaySection;
  }

  public abstract void setViewModel(@Nullable CalendarViewModel viewModel);

  @Nullable
  public CalendarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCalendarDayTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarDayTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<FragmentCalendarDayTimelineBinding>inflateInternal(inflater, R.layout.fragment_calendar_day_timeline, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalendarDayTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarDayTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no container layout params.
    return ViewDataBinding.<FragmentCalendarDayTimelineBinding>inflateInternal(inflater, R.layout.fragment_calendar_day_timeline, null, false, component);
  }

  public static FragmentCalendarDayTimelineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCalendarDayTimelineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is keyed by the fragment_calendar_day_timeline layout id.
    return (FragmentCalendarDayTimelineBinding)bind(component, view, R.layout.fragment_calendar_day_timeline);
  }
}
