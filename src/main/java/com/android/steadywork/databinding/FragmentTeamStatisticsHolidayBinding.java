/*
 * Declares view references and two bindable variables, a PunchStatisticsPersonDetailViewModel and
 * a click handler, for the holiday statistics layout. It also provides static factories that
 * inflate that layout or bind an existing view. Views are handed to the constructor once and kept
 * in public final fields. The variables are stored here and changed through abstract setters that
 * a subclass implements, while the getters simply return the stored fields.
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
import com.android.steadywork.ui.fragment.workspace.TeamStatisticsHolidayFragment;
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel;
import com.yz.fastimage.FastImageView;

/**
 * 团队统计-休假统计 页面
 */
public abstract class FragmentTeamStatisticsHolidayBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final LinearLayout cl2;

  @NonNull
  public final FastImageView fastImageView2;

  @NonNull
  public final FastImageView fastImageView3;

  @NonNull
  public final ConstraintLayout llFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvStatus;

  /**
   * view6 and waterView are typed as plain View, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View view6;

  @NonNull
  public final View waterView;

  /**
   * Bindable state for the layout; it stays null until setViewModel is called.
   */
  @Bindable
  protected PunchStatisticsPersonDetailViewModel mViewModel;

  @Bindable
  protected TeamStatisticsHolidayFragment.ProxyClick mClick;

  /**
   * Stores the views passed by the subclass; _localFieldCount goes straight to ViewDataBinding.
   */
  public FragmentTeamStatisticsHolidayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cl1, LinearLayout cl2, FastImageView fastImageView2,
      FastImageView fastImageView3, ConstraintLayout llFilter, RecyclerView recyclerView,
      TextView tvRange, TextView tvStatus, View view6, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.fastImageView2 = fastImageView2;
    this.fastImageView3 = fastImageView3;
    this.llFilter = llFilter;
    this.recyclerView = recyclerView;
    this.tvRange = tvRange;
    this.tvStatus = tvStatus;
    this.view6 = view6;
    this.waterView = waterView;
  }

  /**
   * Declared abstract; getViewModel returns whatever the subclass's setter stored in mViewModel.
   */
  public abstract void setViewModel(@Nullable PunchStatisticsPersonDetailViewModel ViewModel);

  @Nullable
  public PunchStatisticsPersonDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable TeamStatisticsHolidayFragment.ProxyClick Click);

  @Nullable
  public TeamStatisticsHolidayFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Inflates fragment_team_statistics_holiday with the default component; with attachToRoot true
   * the result is added to root.
   */
  @NonNull
  public static FragmentTeamStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTeamStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeamStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamStatisticsHolidayBinding>inflateInternal(inflater, R.layout.fragment_team_statistics_holiday, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTeamStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<FragmentTeamStatisticsHolidayBinding>inflateInternal(inflater, R.layout.fragment_team_statistics_holiday, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static FragmentTeamStatisticsHolidayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTeamStatisticsHolidayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_team_statistics_holiday.
    return (FragmentTeamStatisticsHolidayBinding)bind(component, view, R.layout.fragment_team_statistics_holiday);
  }
}
