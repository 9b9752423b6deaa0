/*
 * Exposes typed references to the views of the mine statistics layout and its click handler
 * variable, along with factory methods to inflate or bind that layout. Every inflate and bind
 * overload passes R.layout.fragment_mine_statistics to ViewDataBinding and returns an instance
 * typed to this class. The views are final and fixed at construction. Only mClick changes
 * afterwards, through the abstract setClick.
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
import androidx.fragment.app.FragmentContainerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.workspace.MineStatisticsFragment;

public abstract class FragmentMineStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCardContainer;

  @NonNull
  public final ConstraintLayout clTopTitle;

  @NonNull
  public final LinearLayout llSegment;

  @NonNull
  public final FragmentContainerView statisticsContainer;

  /**
   * A nested binding for the included title layout rather than a View; the subclass sets its
   * background color through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvWeek;

  /**
   * Read by the subclass's tap callbacks when a tap happens; a null value makes taps on the day,
   * week and month labels do nothing.
   */
  @Bindable
  protected MineStatisticsFragment.ProxyClick mClick;

  /**
   * The subclass passes 1 as _localFieldCount for the observed titleLayout. Every view must come
   * from this layout's inflated tree.
   */
  public FragmentMineStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCardContainer, ConstraintLayout clTopTitle,
      LinearLayout llSegment, FragmentContainerView statisticsContainer,
      LayoutTitleBinding titleLayout, TextView tvDateTitle, TextView tvDay, TextView tvMonth,
      TextView tvWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCardContainer = clCardContainer;
    this.clTopTitle = clTopTitle;
    this.llSegment = llSegment;
    this.statisticsContainer = statisticsContainer;
    this.titleLayout = titleLayout;
    this.tvDateTitle = tvDateTitle;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
  }

  public abstract void setClick(@Nullable MineStatisticsFragment.ProxyClick click);

  /**
   * Returns the last handler passed to setClick, or null.
   */
  @Nullable
  public MineStatisticsFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static FragmentMineStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above but with an explicit binding component.
   */
  @Deprecated
  @NonNull
  public static FragmentMineStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineStatisticsBinding>inflateInternal(inflater, R.layout.fragment_mine_statistics, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static FragmentMineStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineStatisticsBinding>inflateInternal(inflater, R.layout.fragment_mine_statistics, null, false, component);
  }

  /**
   * For a view already inflated from fragment_mine_statistics.
   */
  public static FragmentMineStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMineStatisticsBinding)bind(component, view, R.layout.fragment_mine_statistics);
  }
}
