/*
 * Gives typed access to the fragment_my_calendar_list layout: one final field per exposed view,
 * plus a bindable CalendarListViewModel slot. The static inflate and bind factories pass the
 * layout resource to ViewDataBinding, and the data binding mapper builds the concrete subclass,
 * whose constructor fills every field. setViewModel is abstract so that subclass can mark its
 * bindings dirty and schedule a rebind. getViewModel only reads the stored field, so it returns
 * whatever the subclass last stored.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarListViewModel;
import com.yz.fastimage.FastImageView;

/**
 * Abstract because the view-model setter and the expression logic live in a subclass;
 * ViewDataBinding supplies the rebind scheduling and observer registration that subclass relies
 * on.
 */
public abstract class FragmentMyCalendarListBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clCreateNewCalendar;

  @NonNull
  public final LinearLayout clDayView;

  @NonNull
  public final LinearLayout clListViewMode;

  @NonNull
  public final ConstraintLayout clMonthView;

  @NonNull
  public final LinearLayout clMonthViewMode;

  @NonNull
  public final ConstraintLayout clMyCalendar;

  /**
   * Root of the inflated layout; the subclass passes in the view mapped to the root slot.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clScheduleTypeCalendar;

  @NonNull
  public final ConstraintLayout clShareToMeCalendar;

  @NonNull
  public final ConstraintLayout clSubscribedCalendar;

  @NonNull
  public final ConstraintLayout clTopAddCalendarEntry;

  @NonNull
  public final ConstraintLayout clViewModeSwitch;

  @NonNull
  public final ConstraintLayout clWeekView;

  @NonNull
  public final FastImageView ivAddCalendar;

  @NonNull
  public final FastImageView ivDayView;

  @NonNull
  public final FastImageView ivListViewMode;

  @NonNull
  public final FastImageView ivMonthViewMode;

  @NonNull
  public final FastImageView ivMyCalendarCollapse;

  @NonNull
  public final FastImageView ivPublicCalendarCollapse;

  @NonNull
  public final FastImageView ivScheduleTypeCollapse;

  @NonNull
  public final FastImageView ivShareCalendarCollapse;

  @NonNull
  public final FastImageView ivSwitchTWeekView;

  @NonNull
  public final FastImageView ivSwitchToMonthView;

  @NonNull
  public final FastImageView ivTopAddIcon;

  @NonNull
  public final LinearLayout llViewModeButtons;

  @NonNull
  public final RecyclerView rvMyCalendar;

  @NonNull
  public final RecyclerView rvScheduleType;

  @NonNull
  public final RecyclerView rvShareCalendar;

  @NonNull
  public final RecyclerView rvSubscribed;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; it stays null until a
   * model is set.
   */
  @Bindable
  protected CalendarListViewModel mViewModel;

  /**
   * A nested binding for the included title layout rather than a view, so the title's views and
   * root are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvAddCalendar;

  @NonNull
  public final TextView tvDayView;

  @NonNull
  public final TextView tvListViewMode;

  @NonNull
  public final TextView tvMonthViewMode;

  @NonNull
  public final TextView tvMyCalendar;

  @NonNull
  public final TextView tvScheduleType;

  @NonNull
  public final TextView tvShareCalendar;

  @NonNull
  public final TextView tvSubscribed;

  @NonNull
  public final TextView tvSwitchToMonthView;

  @NonNull
  public final TextView tvSwitchToWeekView;

  @NonNull
  public final TextView tvTopAddCalendar;

  @NonNull
  public final View viewTopAddDivider;

  @NonNull
  public final View viewViewModeDivider;

  @NonNull
  public final View waterView;

  /**
   * Only stores the references it is given and looks nothing up, so callers must pass views in
   * exactly this parameter order or fields get the wrong views. _localFieldCount tells
   * ViewDataBinding how many observed objects it must track.
   */
  public FragmentMyCalendarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCreateNewCalendar, LinearLayout clDayView, LinearLayout clListViewMode,
      ConstraintLayout clMonthView, LinearLayout clMonthViewMode, ConstraintLayout clMyCalendar,
      ConstraintLayout clRoot, ConstraintLayout clScheduleTypeCalendar,
      ConstraintLayout clShareToMeCalendar, ConstraintLayout clSubscribedCalendar,
      ConstraintLayout clTopAddCalendarEntry, ConstraintLayout clViewModeSwitch,
      ConstraintLayout clWeekView, FastImageView ivAddCalendar, FastImageView ivDayView,
      FastImageView ivListViewMode, FastImageView ivMonthViewMode, FastImageView ivMyCalendarCollapse,
      FastImageView ivPublicCalendarCollapse, FastImageView ivScheduleTypeCollapse,
      FastImageView ivShareCalendarCollapse, FastImageView ivSwitchTWeekView,
      FastImageView ivSwitchToMonthView, FastImageView ivTopAddIcon, LinearLayout llViewModeButtons,
      RecyclerView rvMyCalendar, RecyclerView rvScheduleType, RecyclerView rvShareCalendar,
      RecyclerView rvSubscribed, LayoutTitleBinding titleLayout, TextView tvAddCalendar,
      TextView tvDayView, TextView tvListViewMode, TextView tvMonthViewMode, TextView tvMyCalendar,
      TextView tvScheduleType, TextView tvShareCalendar, TextView tvSubscribed,
      TextView tvSwitchToMonthView, TextView tvSwitchToWeekView, TextView tvTopAddCalendar,
      View viewTopAddDivider, View viewViewModeDivider, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCreateNewCalendar = clCreateNewCalendar;
    this.clDayView = clDayView;
    this.clListViewMode = clListViewMode;
    this.clMonthView = clMonthView;
    this.clMonthViewMode = clMonthViewMode;
    this.clMyCalendar = clMyCalendar;
    this.clRoot = clRoot;
    this.clScheduleTypeCalendar = clScheduleTypeCalendar;
    this.clShareToMeCalendar = clShareToMeCalendar;
    this.clSubscribedCalendar = clSubscribedCalendar;
    this.clTopAddCalendarEntry = clTopAddCalendarEntry;
    this.clViewModeSwitch = clViewModeSwitch;
    this.clWeekView = clWeekView;
    this.ivAddCalendar = ivAddCalendar;
    this.ivDayView = ivDayView;
    this.ivListViewMode = ivListViewMode;
    this.ivMonthViewMode = ivMonthViewMode;
    this.ivMyCalendarCollapse = ivMyCalendarCollapse;
    this.ivPublicCalendarCollapse = ivPublicCalendarCollapse;
    this.ivScheduleTypeCollapse = ivScheduleTypeCollapse;
    this.ivShareCalendarCollapse = ivShareCalendarCollapse;
    this.ivSwitchTWeekView = ivSwitchTWeekView;
    this.ivSwitchToMonthView = ivSwitchToMonthView;
    this.ivTopAddIcon = ivTopAddIcon;
    this.llViewModeButtons = llViewModeButtons;
    this.rvMyCalendar = rvMyCalendar;
    this.rvScheduleType = rvScheduleType;
    this.rvShareCalendar = rvShareCalendar;
    this.rvSubscribed = rvSubscribed;
    this.titleLayout = titleLayout;
    this.tvAddCalendar = tvAddCalendar;
    this.tvDayView = tvDayView;
    this.tvListViewMode = tvListViewMode;
    this.tvMonthViewMode = tvMonthViewMode;
    this.tvMyCalendar = tvMyCalendar;
    this.tvScheduleType = tvScheduleType;
    this.tvShareCalendar = tvShareCalendar;
    this.tvSubscribed = tvSubscribed;
    this.tvSwitchToMonthView = tvSwitchToMonthView;
    this.tvSwitchToWeekView = tvSwitchToWeekView;
    this.tvTopAddCalendar = tvTopAddCalendar;
    this.viewTopAddDivider = viewTopAddDivider;
    this.viewViewModeDivider = viewViewModeDivider;
    this.waterView = waterView;
  }

  /**
   * Abstract so the implementation can store the model, mark bindings dirty and request a rebind;
   * passing null clears the model.
   */
  public abstract void setViewModel(@Nullable CalendarListViewModel viewModel);

  @Nullable
  public CalendarListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component; parent supplies layout params, and with
   * attachToParent true the inflated root is also added to it.
   */
  @NonNull
  public static FragmentMyCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates this layout resource and returns the binding the mapper creates for
    // it, typed by the explicit type argument.
    return ViewDataBinding.<FragmentMyCalendarListBinding>inflateInternal(inflater, R.layout.fragment_my_calendar_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentMyCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyCalendarListBinding>inflateInternal(inflater, R.layout.fragment_my_calendar_list, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static FragmentMyCalendarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyCalendarListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_my_calendar_list inflation, since the layout id
    // decides which binding the mapper builds and the cast expects this type.
    return (FragmentMyCalendarListBinding)bind(component, view, R.layout.fragment_my_calendar_list);
  }
}
