/*
 * Holds typed references to the views of the team statistics summary layout and offers two ways to
 * get them: inflate the layout fresh, or attach to a view tree that is already inflated. Each
 * inflate and bind overload without a component argument fetches the default component from
 * DataBindingUtil. It then forwards to the overload that takes one, which hands the layout id to
 * the Data Binding base class. The concrete subclass fills the final fields through the
 * constructor. The class declares no bindable variables, so callers only read the view fields.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.calendar.StatisticsView;

public abstract class LayoutTeamStatisticsSummaryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAbnormal;

  @NonNull
  public final ConstraintLayout clAbnormalTitle;

  @NonNull
  public final LinearLayout statisticsLegend;

  /**
   * Holds an app-specific view type. Like every field here it is assigned once in the constructor
   * and never replaced.
   */
  @NonNull
  public final StatisticsView statisticsView;

  @NonNull
  public final TextView tvAbnormal1;

  @NonNull
  public final TextView tvAbnormal2;

  @NonNull
  public final TextView tvAbnormal3;

  @NonNull
  public final TextView tvAbnormal4;

  @NonNull
  public final TextView tvAbnormalTitle1;

  @NonNull
  public final TextView tvAbnormalTitle2;

  @NonNull
  public final TextView tvAbnormalTitle3;

  @NonNull
  public final TextView tvAbnormalTitle4;

  @NonNull
  public final TextView tvAttendance1;

  @NonNull
  public final TextView tvAttendanceTitle1;

  @NonNull
  public final TextView tvStatistics1;

  @NonNull
  public final TextView tvStatistics2;

  /**
   * Receives each view already looked up by the subclass and stores it in the matching final
   * field. The argument order must match the parameter list exactly: many parameters share the
   * TextView type, so a swapped pair still compiles but wires the wrong view.
   */
  public LayoutTeamStatisticsSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAbnormal, ConstraintLayout clAbnormalTitle,
      LinearLayout statisticsLegend, StatisticsView statisticsView, TextView tvAbnormal1,
      TextView tvAbnormal2, TextView tvAbnormal3, TextView tvAbnormal4, TextView tvAbnormalTitle1,
      TextView tvAbnormalTitle2, TextView tvAbnormalTitle3, TextView tvAbnormalTitle4,
      TextView tvAttendance1, TextView tvAttendanceTitle1, TextView tvStatistics1,
      TextView tvStatistics2) {
    // The base constructor must run before the fields are assigned. The local field count is how
    // many observable local fields the base class makes room for, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAbnormal = clAbnormal;
    this.clAbnormalTitle = clAbnormalTitle;
    this.statisticsLegend = statisticsLegend;
    this.statisticsView = statisticsView;
    this.tvAbnormal1 = tvAbnormal1;
    this.tvAbnormal2 = tvAbnormal2;
    this.tvAbnormal3 = tvAbnormal3;
    this.tvAbnormal4 = tvAbnormal4;
    this.tvAbnormalTitle1 = tvAbnormalTitle1;
    this.tvAbnormalTitle2 = tvAbnormalTitle2;
    this.tvAbnormalTitle3 = tvAbnormalTitle3;
    this.tvAbnormalTitle4 = tvAbnormalTitle4;
    this.tvAttendance1 = tvAttendance1;
    this.tvAttendanceTitle1 = tvAttendanceTitle1;
    this.tvStatistics1 = tvStatistics1;
    this.tvStatistics2 = tvStatistics2;
  }

  @NonNull
  public static LayoutTeamStatisticsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params from a container are applied. Use the
    // three-argument overload when the view will be added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTeamStatisticsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root detached. The type argument
    // fixes the returned binding type.
    return ViewDataBinding.<LayoutTeamStatisticsSummaryBinding>inflateInternal(inflater, R.layout.layout_team_statistics_summary, null, false, component);
  }

  @NonNull
  public static LayoutTeamStatisticsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTeamStatisticsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, LayoutInflater adds the inflated view to root, so root must then
    // be non-null.
    return ViewDataBinding.<LayoutTeamStatisticsSummaryBinding>inflateInternal(inflater, R.layout.layout_team_statistics_summary, root, attachToRoot, component);
  }

  /**
   * For a view tree already inflated from this layout. Unlike the inflate overloads, the result is
   * not annotated NonNull.
   */
  public static LayoutTeamStatisticsSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTeamStatisticsSummaryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets the base class pick the binding for this layout, and the cast
    // narrows the returned ViewDataBinding to this type.
    return (LayoutTeamStatisticsSummaryBinding)bind(component, view, R.layout.layout_team_statistics_summary);
  }
}
