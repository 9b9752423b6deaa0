/*
 * Declares the view references and click handler for the day team statistics layout, plus static
 * factories that inflate that layout or bind an inflated view. The constructor receives every view
 * already found by the subclass and keeps each one in a public final field, so callers reach views
 * directly without lookups. The handler is held in mClick, read through getClick and set through
 * the abstract setClick, whose implementation also requests a rebind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.workspace.TeamStatisticsDayFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.kizitonwose.calendar.view.CalendarView;
import com.yz.fastimage.FastImageView;

/**
 * 团队统计 按天进行统计 页面
 */
public abstract class FragmentTeamStatisticsDayBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final ConstraintLayout clCalendarBottom;

  @NonNull
  public final ConstraintLayout clOneMonthCalendar;

  @NonNull
  public final ConstraintLayout clStatisticsTitle;

  @NonNull
  public final ConstraintLayout clStatisticsView;

  @NonNull
  public final ConstraintLayout clWeekTitle;

  @NonNull
  public final CalendarView exOneMonthCalendar;

  @NonNull
  public final FastImageView ivArrow;

  @NonNull
  public final FastImageView ivRight;

  @NonNull
  public final LinearLayout llTabLayout;

  /**
   * This is the binding of the included summary layout, not a view; the summary's own views are
   * reached through it.
   */
  @NonNull
  public final LayoutTeamStatisticsSummaryBinding statisticsContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFri;

  @NonNull
  public final TextView tvMon;

  @NonNull
  public final TextView tvSat;

  @NonNull
  public final TextView tvStatisticsTime;

  @NonNull
  public final TextView tvSun;

  @NonNull
  public final TextView tvThu;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTue;

  @NonNull
  public final TextView tvWed;

  @NonNull
  public final FrameLayout viewPager;

  /**
   * Root of the layout, taken from slot 0 of the bindings array.
   */
  @NonNull
  public final CoordinatorLayout waterView;

  /**
   * Target of the click callbacks; it stays null until setClick is called, and taps with no
   * handler are ignored.
   */
  @Bindable
  protected TeamStatisticsDayFragment.ProxyClick mClick;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks and is passed straight
   * to ViewDataBinding.
   */
  public FragmentTeamStatisticsDayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarlayout, ConstraintLayout clCalendarBottom,
      ConstraintLayout clOneMonthCalendar, ConstraintLayout clStatisticsTitle,
      ConstraintLayout clStatisticsView, ConstraintLayout clWeekTitle, CalendarView exOneMonthCalendar,
      FastImageView ivArrow, FastImageView ivRight, LinearLayout llTabLayout,
      LayoutTeamStatisticsSummaryBinding statisticsContent, TabLayout tabLayout, TextView tvFri,
      TextView tvMon, TextView tvSat, TextView tvStatisticsTime, TextView tvSun, TextView tvThu,
      TextView tvTitle1, TextView tvTue, TextView tvWed, FrameLayout viewPager,
      CoordinatorLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.clCalendarBottom = clCalendarBottom;
    this.clOneMonthCalendar = clOneMonthCalendar;
    this.clStatisticsTitle = clStatisticsTitle;
    this.clStatisticsView = clStatisticsView;
    this.clWeekTitle = clWeekTitle;
    this.exOneMonthCalendar = exOneMonthCalendar;
    this.ivArrow = ivArrow;
    this.ivRight = ivRight;
    this.llTabLayout = llTabLayout;
    this.statisticsContent = statisticsContent;
    this.tabLayout = tabLayout;
    this.tvFri = tvFri;
    this.tvMon = tvMon;
    this.tvSat = tvSat;
    this.tvStatisticsTime = tvStatisticsTime;
    this.tvSun = tvSun;
    this.tvThu = tvThu;
    this.tvTitle1 = tvTitle1;
    this.tvTue = tvTue;
    this.tvWed = tvWed;
    this.viewPager = viewPager;
    this.waterView = waterView;
  }

  public abstract void setClick(@Nullable TeamStatisticsDayFragment.ProxyClick Click);

  @Nullable
  public TeamStatisticsDayFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Uses the default binding component from DataBindingUtil; with attachToRoot true the inflated
   * layout is added to root.
   */
  @NonNull
  public static FragmentTeamStatisticsDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTeamStatisticsDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeamStatisticsDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_team_statistics_day and builds its binding in one step; root may be null,
    // leaving no parent for layout params.
    return ViewDataBinding.<FragmentTeamStatisticsDayBinding>inflateInternal(inflater, R.layout.fragment_team_statistics_day, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTeamStatisticsDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentTeamStatisticsDayBinding>inflateInternal(inflater, R.layout.fragment_team_statistics_day, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static FragmentTeamStatisticsDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeamStatisticsDayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_team_statistics_day.
    return (FragmentTeamStatisticsDayBinding)bind(component, view, R.layout.fragment_team_statistics_day);
  }
}
