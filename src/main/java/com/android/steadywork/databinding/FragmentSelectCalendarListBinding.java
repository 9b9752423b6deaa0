/*
 * Gives typed access to the fragment_select_calendar_list layout: three LinearLayout containers,
 * three RecyclerViews, three TextViews, a root ConstraintLayout, an included LayoutTitleBinding
 * and a bindable CalendarListViewModel. The static bind and inflate overloads resolve to this
 * fixed layout resource and fill in DataBindingUtil's default component when none is given.
 * Subclasses implement setViewModel, which stores the model in mViewModel for getViewModel to
 * return and schedules the colors to be reapplied.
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

public abstract class FragmentSelectCalendarListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clMyCalendar;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout clShareToMeCalendar;

  @NonNull
  public final LinearLayout clSubscribedCalendar;

  @NonNull
  public final RecyclerView rvMyCalendar;

  @NonNull
  public final RecyclerView rvShareCalendar;

  @NonNull
  public final RecyclerView rvSubscribed;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvMyCalendar;

  @NonNull
  public final TextView tvShareCalendar;

  @NonNull
  public final TextView tvSubscribed;

  /**
   * The subclass's setViewModel writes this field and then marks its dirty flag, so the binding
   * rereads the model on the next pass.
   */
  @Bindable
  protected CalendarListViewModel mViewModel;

  /**
   * All views come in already resolved from the inflated tree; _localFieldCount tells the base
   * class how many observed sources the subclass tracks.
   */
  public FragmentSelectCalendarListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout clMyCalendar, ConstraintLayout clRoot,
      LinearLayout clShareToMeCalendar, LinearLayout clSubscribedCalendar,
      RecyclerView rvMyCalendar, RecyclerView rvShareCalendar, RecyclerView rvSubscribed,
      LayoutTitleBinding titleLayout, TextView tvMyCalendar, TextView tvShareCalendar,
      TextView tvSubscribed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMyCalendar = clMyCalendar;
    this.clRoot = clRoot;
    this.clShareToMeCalendar = clShareToMeCalendar;
    this.clSubscribedCalendar = clSubscribedCalendar;
    this.rvMyCalendar = rvMyCalendar;
    this.rvShareCalendar = rvShareCalendar;
    this.rvSubscribed = rvSubscribed;
    this.titleLayout = titleLayout;
    this.tvMyCalendar = tvMyCalendar;
    this.tvShareCalendar = tvShareCalendar;
    this.tvSubscribed = tvSubscribed;
  }

  /**
   * An implementation must store the model and schedule a rebind; null is accepted and leaves
   * every bound color at 0.
   */
  public abstract void setViewModel(@Nullable CalendarListViewModel viewModel);

  /**
   * Returns the model last passed to setViewModel, or null before any call.
   */
  @Nullable
  public CalendarListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component on a view that is already inflated.
   */
  public static FragmentSelectCalendarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectCalendarListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_select_calendar_list.
    return (FragmentSelectCalendarListBinding)bind(component, view, R.layout.fragment_select_calendar_list);
  }

  @Deprecated
  @NonNull
  public static FragmentSelectCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSelectCalendarListBinding)inflateInternal(inflater, R.layout.fragment_select_calendar_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree.
    return (FragmentSelectCalendarListBinding)inflateInternal(inflater, R.layout.fragment_select_calendar_list, null, false, component);
  }
}
