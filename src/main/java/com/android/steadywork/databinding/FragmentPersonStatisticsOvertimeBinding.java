/*
 * Declares the views and bindable values of the overtime statistics layout: two filter rows, a
 * header row with date, type and duration texts, and a list. Subclasses receive the views already
 * found by the caller and implement setClick and setViewModel; the getters just return the
 * protected fields those setters write. Each static inflate and bind overload ends in one of two
 * ViewDataBinding entry points, inflateInternal or bind, always with the
 * fragment_person_statistics_overtime layout, and the overloads without a component argument fill
 * in DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.workspace.PersonStatisticsOvertimeFragment;
import com.android.steadywork.viewmodel.state.OthersHomePageViewModel;

public abstract class FragmentPersonStatisticsOvertimeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCalculate;

  @NonNull
  public final LinearLayout llOvertime;

  @NonNull
  public final LinearLayout llRecyclerViewHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvType;

  /**
   * Marked bindable so that replacing it can be reported to observers under its property id
   * through notifyPropertyChanged.
   */
  @Bindable
  protected PersonStatisticsOvertimeFragment.ProxyClick mClick;

  @Bindable
  protected OthersHomePageViewModel mViewModel;

  /**
   * The local field count tells the superclass how many observable fields the subclass tracks; the
   * views are assigned once here into final fields and stay fixed for the binding's life.
   */
  public FragmentPersonStatisticsOvertimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCalculate, LinearLayout llOvertime,
      LinearLayout llRecyclerViewHeader, RecyclerView recyclerView, TextView tvDate,
      TextView tvDuration, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCalculate = llCalculate;
    this.llOvertime = llOvertime;
    this.llRecyclerViewHeader = llRecyclerViewHeader;
    this.recyclerView = recyclerView;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvType = tvType;
  }

  public abstract void setClick(@Nullable PersonStatisticsOvertimeFragment.ProxyClick Click);

  public abstract void setViewModel(@Nullable OthersHomePageViewModel ViewModel);

  @Nullable
  public PersonStatisticsOvertimeFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public OthersHomePageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPersonStatisticsOvertimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, so the root is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonStatisticsOvertimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the inflated root even when attachToParent is false.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonStatisticsOvertimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonStatisticsOvertimeBinding>inflateInternal(inflater, R.layout.fragment_person_statistics_overtime, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPersonStatisticsOvertimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false leaves the root detached and without parent layout
    // params, for callers that add it themselves.
    return ViewDataBinding.<FragmentPersonStatisticsOvertimeBinding>inflateInternal(inflater, R.layout.fragment_person_statistics_overtime, null, false, component);
  }

  public static FragmentPersonStatisticsOvertimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonStatisticsOvertimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout; the general bind result is cast to this type.
    return (FragmentPersonStatisticsOvertimeBinding)bind(component, view, R.layout.fragment_person_statistics_overtime);
  }
}
