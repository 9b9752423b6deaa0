/*
 * Holds typed references to the views of the fragment_mine_statistics_range layout, together with
 * the ProxyClick handler that receives their taps. The static inflate and bind methods are the
 * entry points. Each one resolves to inflateInternal or bind for this one layout id, and the
 * concrete subclass that comes back fills the final view fields through the constructor. The
 * handler lives in mClick and is stored through the abstract setClick, which the subclass
 * implements so that setting it also marks the binding dirty; getClick only returns it. Until
 * setClick is called, mClick is null and the subclass ignores taps.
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
import com.android.steadywork.app.widget.calendar.StatisticsView;
import com.android.steadywork.ui.fragment.workspace.MineStatisticsRangeFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentMineStatisticsRangeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final ConstraintLayout clAbnormal;

  @NonNull
  public final ConstraintLayout clAbnormalTitle;

  @NonNull
  public final ConstraintLayout clDateChoose;

  @NonNull
  public final ConstraintLayout clStatisticsView;

  /**
   * Tapping this container calls clickPersonalClockIn(0) through the subclass's click callback.
   */
  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final CollapsingToolbarLayout ctl;

  /**
   * Tapping it calls ProxyClick.plusDate.
   */
  @NonNull
  public final FastImageView ivAfterDate;

  /**
   * Tapping it calls ProxyClick.minusDate.
   */
  @NonNull
  public final FastImageView ivBeforeDate;

  @NonNull
  public final LinearLayout llTabLayout;

  /**
   * Root view of the layout; the subclass takes it from slot 0 of the mapped view array.
   */
  @NonNull
  public final CoordinatorLayout mScrollView;

  @NonNull
  public final LinearLayout statisticsLegend;

  @NonNull
  public final StatisticsView statisticsView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * tvAbnormal1 to tvAbnormal4 and their matching title views call clickPersonalClockIn with 3, 4,
   * 5 and 6 in turn, so a value and its title respond to a tap in the same way.
   */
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

  /**
   * Shares the clickPersonalStatistics(1) call with tvAttendanceTitle1.
   */
  @NonNull
  public final TextView tvAttendance1;

  @NonNull
  public final TextView tvAttendanceTitle1;

  @NonNull
  public final TextView tvChooseDate;

  @NonNull
  public final TextView tvStatistics1;

  @NonNull
  public final TextView tvStatistics2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final FrameLayout viewPager;

  /**
   * Read at tap time rather than at bind time, so replacing it takes effect on the next tap
   * without any rebind; while it is null, taps are dropped.
   */
  @Bindable
  protected MineStatisticsRangeFragment.ProxyClick mClick;

  /**
   * Only stores the views it is given. The subclass decides which element of the mapped view array
   * goes to which parameter, so the parameter order here must match its super call.
   */
  public FragmentMineStatisticsRangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarlayout, ConstraintLayout clAbnormal,
      ConstraintLayout clAbnormalTitle, ConstraintLayout clDateChoose, ConstraintLayout clStatisticsView,
      ConstraintLayout constraintLayout5, CollapsingToolbarLayout ctl, FastImageView ivAfterDate,
      FastImageView ivBeforeDate, LinearLayout llTabLayout, CoordinatorLayout mScrollView,
      LinearLayout statisticsLegend, StatisticsView statisticsView, TabLayout tabLayout,
      TextView tvAbnormal1, TextView tvAbnormal2, TextView tvAbnormal3, TextView tvAbnormal4,
      TextView tvAbnormalTitle1, TextView tvAbnormalTitle2, TextView tvAbnormalTitle3,
      TextView tvAbnormalTitle4, TextView tvAttendance1, TextView tvAttendanceTitle1,
      TextView tvChooseDate, TextView tvStatistics1, TextView tvStatistics2, TextView tvTitle1,
      FrameLayout viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.clAbnormal = clAbnormal;
    this.clAbnormalTitle = clAbnormalTitle;
    this.clDateChoose = clDateChoose;
    this.clStatisticsView = clStatisticsView;
    this.constraintLayout5 = constraintLayout5;
    this.ctl = ctl;
    this.ivAfterDate = ivAfterDate;
    this.ivBeforeDate = ivBeforeDate;
    this.llTabLayout = llTabLayout;
    this.mScrollView = mScrollView;
    this.statisticsLegend = statisticsLegend;
    this.statisticsView = statisticsView;
    this.tabLayout = tabLayout;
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
    this.tvChooseDate = tvChooseDate;
    this.tvStatistics1 = tvStatistics1;
    this.tvStatistics2 = tvStatistics2;
    this.tvTitle1 = tvTitle1;
    this.viewPager = viewPager;
  }

  /**
   * The subclass implementation also sets a dirty bit and notifies property id 5.
   */
  public abstract void setClick(@Nullable MineStatisticsRangeFragment.ProxyClick click);

  @Nullable
  public MineStatisticsRangeFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Uses the default binding component. attachToRoot follows LayoutInflater rules, so with true
   * the new view is added to root at once.
   */
  @NonNull
  public static FragmentMineStatisticsRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload for passing an explicit binding component; the non-deprecated overloads pass the
   * default one.
   */
  @Deprecated
  @NonNull
  public static FragmentMineStatisticsRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineStatisticsRangeBinding>inflateInternal(inflater, R.layout.fragment_mine_statistics_range, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static FragmentMineStatisticsRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineStatisticsRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineStatisticsRangeBinding>inflateInternal(inflater, R.layout.fragment_mine_statistics_range, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentMineStatisticsRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineStatisticsRangeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMineStatisticsRangeBinding)bind(component, view, R.layout.fragment_mine_statistics_range);
  }
}
