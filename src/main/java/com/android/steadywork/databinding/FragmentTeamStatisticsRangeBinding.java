/*
 * Gives typed access to the views of the fragment_team_statistics_range layout and holds its click
 * handler variable. The static inflate and bind methods pass that layout id to ViewDataBinding,
 * which looks up the matching binding class, builds it and returns it cast to this type. The
 * constructor only stores the views it is handed. Subclasses must implement setClick so that a new
 * handler is stored and a rebind is requested.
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
import com.android.steadywork.ui.fragment.workspace.TeamStatisticsRangeFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentTeamStatisticsRangeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final ConstraintLayout clDateChoose;

  @NonNull
  public final ConstraintLayout clStatisticsTitle;

  @NonNull
  public final ConstraintLayout clStatisticsView;

  @NonNull
  public final FastImageView ivAfterDate;

  @NonNull
  public final FastImageView ivBeforeDate;

  @NonNull
  public final LinearLayout llTabLayout;

  /**
   * Binding of the included summary layout, not a plain view; it has its own views and dirty
   * state, which the subclass invalidates and binds together with its own.
   */
  @NonNull
  public final LayoutTeamStatisticsSummaryBinding statisticsContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvChooseDate;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final FrameLayout viewPager;

  /**
   * Root of the inflated layout; the subclass fills it from slot 0 of its view array.
   */
  @NonNull
  public final CoordinatorLayout waterView;

  /**
   * Read by the click listeners at the moment of a click. Set it through setClick so the change is
   * recorded and a rebind is requested.
   */
  @Bindable
  protected TeamStatisticsRangeFragment.ProxyClick mClick;

  /**
   * Stores views already found in the layout; _localFieldCount tells ViewDataBinding how many
   * observed members to track, and the subclass passes 1 for the included summary binding.
   */
  public FragmentTeamStatisticsRangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarlayout, ConstraintLayout clDateChoose,
      ConstraintLayout clStatisticsTitle, ConstraintLayout clStatisticsView,
      FastImageView ivAfterDate, FastImageView ivBeforeDate, LinearLayout llTabLayout,
      LayoutTeamStatisticsSummaryBinding statisticsContent, TabLayout tabLayout,
      TextView tvChooseDate, TextView tvTitle1, FrameLayout viewPager,
      CoordinatorLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.clDateChoose = clDateChoose;
    this.clStatisticsTitle = clStatisticsTitle;
    this.clStatisticsView = clStatisticsView;
    this.ivAfterDate = ivAfterDate;
    this.ivBeforeDate = ivBeforeDate;
    this.llTabLayout = llTabLayout;
    this.statisticsContent = statisticsContent;
    this.tabLayout = tabLayout;
    this.tvChooseDate = tvChooseDate;
    this.tvTitle1 = tvTitle1;
    this.viewPager = viewPager;
    this.waterView = waterView;
  }

  /**
   * Implementations store the handler and request a rebind; null is accepted, and clicks then do
   * nothing.
   */
  public abstract void setClick(@Nullable TeamStatisticsRangeFragment.ProxyClick click);

  @Nullable
  public TeamStatisticsRangeFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentTeamStatisticsRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; otherwise root only supplies
   * layout params and the caller adds the view later.
   */
  @Deprecated
  @NonNull
  public static FragmentTeamStatisticsRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamStatisticsRangeBinding>inflateInternal(inflater, R.layout.fragment_team_statistics_range, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeamStatisticsRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeamStatisticsRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root's layout_ attributes are not resolved against a container
    // until the view is added somewhere.
    return ViewDataBinding.<FragmentTeamStatisticsRangeBinding>inflateInternal(inflater, R.layout.fragment_team_statistics_range, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_team_statistics_range, because the binding is
   * looked up by that layout id.
   */
  public static FragmentTeamStatisticsRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeamStatisticsRangeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout id.
    return (FragmentTeamStatisticsRangeBinding)bind(component, view, R.layout.fragment_team_statistics_range);
  }
}
