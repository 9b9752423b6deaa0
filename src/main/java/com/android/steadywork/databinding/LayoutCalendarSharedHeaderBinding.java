/*
 * Declares the typed view handles and the CalendarViewModel slot for the
 * layout_calendar_shared_header layout. That layout holds seven weekday TextViews, a
 * WeekCalendarView, and a tab area with a RecyclerView and a FastImageView. The static inflate and
 * bind methods pass the layout id to the data-binding runtime, which builds the concrete subclass
 * and passes each found view into the constructor. Callers then reach views through the final
 * fields and attach a model through setViewModel.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarViewModel;
import com.kizitonwose.calendar.view.WeekCalendarView;
import com.yz.fastimage.FastImageView;

public abstract class LayoutCalendarSharedHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout clCalendarSharedHeaderRoot;

  @NonNull
  public final ConstraintLayout clScheduleTab;

  @NonNull
  public final ConstraintLayout clWeekTitle;

  @NonNull
  public final WeekCalendarView exOneWeekCalendar;

  @NonNull
  public final FastImageView ivCollapseTab;

  @NonNull
  public final RecyclerView rvScheduleTab;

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

  /**
   * Holds the model last passed to setViewModel, and getViewModel returns this field as it is. It
   * is null until a model is set.
   */
  @Bindable
  protected CalendarViewModel mViewModel;

  /**
   * Each view argument is stored once into its final field, so the references stay fixed for the
   * binding's life. _localFieldCount goes to the base class together with the root view.
   */
  public LayoutCalendarSharedHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier bottomBarrier, View bottomLine,
      ConstraintLayout clCalendarSharedHeaderRoot, ConstraintLayout clScheduleTab,
      ConstraintLayout clWeekTitle, WeekCalendarView exOneWeekCalendar, FastImageView ivCollapseTab,
      RecyclerView rvScheduleTab, TextView tvFri, TextView tvMon, TextView tvSat, TextView tvSun,
      TextView tvThu, TextView tvTue, TextView tvWed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBarrier = bottomBarrier;
    this.bottomLine = bottomLine;
    this.clCalendarSharedHeaderRoot = clCalendarSharedHeaderRoot;
    this.clScheduleTab = clScheduleTab;
    this.clWeekTitle = clWeekTitle;
    this.exOneWeekCalendar = exOneWeekCalendar;
    this.ivCollapseTab = ivCollapseTab;
    this.rvScheduleTab = rvScheduleTab;
    this.tvFri = tvFri;
    this.tvMon = tvMon;
    this.tvSat = tvSat;
    this.tvSun = tvSun;
    this.tvThu = tvThu;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
  }

  /**
   * Left to the concrete subclass, which decides whether storing a model marks any binding dirty.
   */
  public abstract void setViewModel(@Nullable CalendarViewModel viewModel);

  @Nullable
  public CalendarViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutCalendarSharedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-taking overload with DataBindingUtil's default component, so
    // callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCalendarSharedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned binding's root has no parent and
    // gets no layout params from one.
    return ViewDataBinding.<LayoutCalendarSharedHeaderBinding>inflateInternal(inflater, R.layout.layout_calendar_shared_header, null, false, component);
  }

  @NonNull
  public static LayoutCalendarSharedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, keeping root and
    // attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCalendarSharedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the parent and attach flag with the layout id, and the runtime returns the typed
    // binding for the inflated tree.
    return ViewDataBinding.<LayoutCalendarSharedHeaderBinding>inflateInternal(inflater, R.layout.layout_calendar_shared_header, root, attachToRoot, component);
  }

  public static LayoutCalendarSharedHeaderBinding bind(@NonNull View view) {
    // Looks up or creates the binding for an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCalendarSharedHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime returns the base ViewDataBinding registered for layout_calendar_shared_header,
    // and the cast narrows it to this type.
    return (LayoutCalendarSharedHeaderBinding)bind(component, view, R.layout.layout_calendar_shared_header);
  }
}
