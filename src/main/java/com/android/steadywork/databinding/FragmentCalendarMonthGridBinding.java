/*
 * Declares the bound views and the view-model variable for the fragment_calendar_month_grid
 * layout: a LinearLayout of week titles, a CalendarView from the kizitonwose calendar library, and
 * a CalendarViewModel reference. Static inflate and bind factories route into ViewDataBinding with
 * this layout id, and the overloads without a component use DataBindingUtil's default. Subclasses
 * store the view model and write the views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarViewModel;
import com.kizitonwose.calendar.view.CalendarView;

public abstract class FragmentCalendarMonthGridBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected CalendarViewModel mViewModel;

  // views
  @NonNull
  public final LinearLayout llWeekTitles;
  @NonNull
  public final CalendarView monthCalendar;



  //setters and getters

  public abstract void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CalendarViewModel viewModel);

  /**
   * Returns the reference last stored by setViewModel, or null until one is set.
   */
  @Nullable
  public CalendarViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Both views arrive already cast from the subclass's bindings array. The superclass reserves
   * _localFieldCount slots for observed fields.
   */
  public FragmentCalendarMonthGridBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout llWeekTitles,CalendarView monthCalendar
  ) {
    super(_bindingComponent, _root, _localFieldCount);
      this.llWeekTitles = llWeekTitles;
      this.monthCalendar = monthCalendar;
  }


  @Deprecated
  @NonNull
  public static FragmentCalendarMonthGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // As with LayoutInflater, a non-null root with attachToRoot false still supplies layout
      // parameters without adding the view.
      return ViewDataBinding.<FragmentCalendarMonthGridBinding>inflateInternal(inflater, R.layout.fragment_calendar_month_grid, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalendarMonthGridBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attachment, using the default component.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarMonthGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
      return ViewDataBinding.<FragmentCalendarMonthGridBinding>inflateInternal(inflater, R.layout.fragment_calendar_month_grid, null, false, component);
  }

  @Deprecated
  public static FragmentCalendarMonthGridBinding bind(@NonNull View v, @Nullable Object component) {
    return (FragmentCalendarMonthGridBinding)ViewDataBinding.<FragmentCalendarMonthGridBinding>bind(component, v, R.layout.fragment_calendar_month_grid);
  }

  @NonNull
  public static FragmentCalendarMonthGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCalendarMonthGridBinding bind(@NonNull View v) {
      // Wraps a view already inflated from this layout, using the default component.
      return bind(v, DataBindingUtil.getDefaultComponent());
  }

}
