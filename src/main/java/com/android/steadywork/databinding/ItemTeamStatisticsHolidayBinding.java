package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

/**
 * Binding for one row of the team holiday statistics.
 */
public abstract class ItemTeamStatisticsHolidayBinding extends ViewDataBinding {
  protected ItemTeamStatisticsHolidayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemTeamStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTeamStatisticsHolidayBinding>inflateInternal(inflater, R.layout.item_team_statistics_holiday, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTeamStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTeamStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemTeamStatisticsHolidayBinding>inflateInternal(inflater, R.layout.item_team_statistics_holiday, null, false, component);
  }

  public static ItemTeamStatisticsHolidayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTeamStatisticsHolidayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTeamStatisticsHolidayBinding)bind(component, view, R.layout.item_team_statistics_holiday);
  }
}
