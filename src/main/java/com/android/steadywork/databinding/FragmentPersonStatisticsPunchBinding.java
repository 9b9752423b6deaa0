/*
 * Declares the views and bindable values of the punch statistics layout: a filter row, a status
 * text, a plain view named waterView and a list. A subclass receives the views found by the caller
 * and implements setClick and setViewModel, whose stored values getClick and getViewModel return.
 * Every static inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * the fragment_person_statistics_punch layout, filling in DataBindingUtil's default component when
 * none is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.textView.NoScaleTextView;
import com.android.steadywork.ui.fragment.workspace.PersonStatisticsPunchFragment;
import com.android.steadywork.viewmodel.state.OthersHomePageViewModel;

public abstract class FragmentPersonStatisticsPunchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NoScaleTextView tvStatus;

  @NonNull
  public final View waterView;

  /**
   * Read by the subclass each time the filter row is tapped, and reported under its property id
   * when replaced.
   */
  @Bindable
  protected PersonStatisticsPunchFragment.ProxyClick mClick;

  @Bindable
  protected OthersHomePageViewModel mViewModel;

  /**
   * The views arrive already cast by the subclass constructor and go into final fields, so they
   * stay fixed for the binding's life.
   */
  public FragmentPersonStatisticsPunchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llFilter, RecyclerView recyclerView,
      NoScaleTextView tvStatus, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFilter = llFilter;
    this.recyclerView = recyclerView;
    this.tvStatus = tvStatus;
    this.waterView = waterView;
  }

  public abstract void setClick(@Nullable PersonStatisticsPunchFragment.ProxyClick Click);

  public abstract void setViewModel(@Nullable OthersHomePageViewModel ViewModel);

  @Nullable
  public PersonStatisticsPunchFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public OthersHomePageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPersonStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the inflated root even when attachToParent is false.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonStatisticsPunchBinding>inflateInternal(inflater, R.layout.fragment_person_statistics_punch, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPersonStatisticsPunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false leaves the root detached, for callers that add it
    // themselves.
    return ViewDataBinding.<FragmentPersonStatisticsPunchBinding>inflateInternal(inflater, R.layout.fragment_person_statistics_punch, null, false, component);
  }

  public static FragmentPersonStatisticsPunchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonStatisticsPunchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from this layout; the general bind result is cast to this type.
    return (FragmentPersonStatisticsPunchBinding)bind(component, view, R.layout.fragment_person_statistics_punch);
  }
}
