/*
 * Declares the bound views and the view-model variable for the fragment_calendar_month layout: one
 * RecyclerView and a CalendarViewModel reference. Static inflate and bind factories all end in
 * ViewDataBinding with this layout id, and they pass the default component when none is given. The
 * concrete subclass supplies setViewModel and performs the view updates.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarViewModel;

public abstract class FragmentCalendarMonthBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected CalendarViewModel mViewModel;

  // views
  @NonNull
  public final RecyclerView rvScheduleMonth;



  //setters and getters

  public abstract void setViewModel(@Nullable com.android.steadywork.viewmodel.state.CalendarViewModel viewModel);

  /**
   * Returns whatever the subclass's setViewModel last stored, or null before any call.
   */
  @Nullable
  public CalendarViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass passes the RecyclerView already cast from its bindings array. _localFieldCount
   * tells ViewDataBinding how many observable fields to track.
   */
  public FragmentCalendarMonthBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RecyclerView rvScheduleMonth
  ) {
    super(_bindingComponent, _root, _localFieldCount);
      this.rvScheduleMonth = rvScheduleMonth;
  }


  @Deprecated
  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calendar_month, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent and without attaching, going through the component overload with
      // the default component.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
      return ViewDataBinding.<FragmentCalendarMonthBinding>inflateInternal(inflater, R.layout.fragment_calendar_month, null, false, component);
  }

  @Deprecated
  public static FragmentCalendarMonthBinding bind(@NonNull View v, @Nullable Object component) {
    // Builds the binding for this layout id around a view that has already been inflated.
    return (FragmentCalendarMonthBinding)ViewDataBinding.<FragmentCalendarMonthBinding>bind(component, v, R.layout.fragment_calendar_month);
  }

  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument inflate with the default component; attachToRoot decides
    // whether the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCalendarMonthBinding bind(@NonNull View v) {
      return bind(v, DataBindingUtil.getDefaultComponent());
  }

}
