/*
 * Holds typed references to the views of the fragment_busy_list layout, including a nested
 * LayoutTitleBinding for the included title bar, plus a slot for a BusyListViewModel. Every static
 * inflate and bind factory ends in ViewDataBinding's inflateInternal or bind with this one layout
 * id, so callers receive the concrete subclass the data binding library maps to that layout.
 * Subclasses fill the final view fields once through the constructor and must implement
 * setViewModel; getViewModel only reads back the protected field.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.BusyListViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentBusyListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBusyInfo;

  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ConstraintLayout clEndTime;

  @NonNull
  public final ConstraintLayout clStartTime;

  @NonNull
  public final FastImageView ivChooseDate;

  @NonNull
  public final FastImageView ivChooseEndTime;

  @NonNull
  public final FastImageView ivChooseStartTime;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final RecyclerView rvList;

  /**
   * The included title bar is exposed as its own binding rather than a plain view, so its bindings
   * run through this parent.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvBusyPeopleNum;

  @NonNull
  public final TextView tvChooseDate;

  @NonNull
  public final TextView tvChooseEndTime;

  @NonNull
  public final TextView tvChooseStartTime;

  @Bindable
  protected BusyListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for change
   * listeners, and every view must already be found in the inflated hierarchy because the fields
   * are final.
   */
  public FragmentBusyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBusyInfo, ConstraintLayout clDate, ConstraintLayout clEndTime,
      ConstraintLayout clStartTime, FastImageView ivChooseDate, FastImageView ivChooseEndTime,
      FastImageView ivChooseStartTime, ConstraintLayout rlRoot, RecyclerView rvList,
      LayoutTitleBinding titleLayout, TextView tvBusyPeopleNum, TextView tvChooseDate,
      TextView tvChooseEndTime, TextView tvChooseStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBusyInfo = clBusyInfo;
    this.clDate = clDate;
    this.clEndTime = clEndTime;
    this.clStartTime = clStartTime;
    this.ivChooseDate = ivChooseDate;
    this.ivChooseEndTime = ivChooseEndTime;
    this.ivChooseStartTime = ivChooseStartTime;
    this.rlRoot = rlRoot;
    this.rvList = rvList;
    this.titleLayout = titleLayout;
    this.tvBusyPeopleNum = tvBusyPeopleNum;
    this.tvChooseDate = tvChooseDate;
    this.tvChooseEndTime = tvChooseEndTime;
    this.tvChooseStartTime = tvChooseStartTime;
  }

  public abstract void setViewModel(@Nullable BusyListViewModel viewModel);

  @Nullable
  public BusyListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBusyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBusyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentBusyListBinding>inflateInternal(inflater, R.layout.fragment_busy_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBusyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBusyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root has no container layout params and is not
    // attached anywhere.
    return ViewDataBinding.<FragmentBusyListBinding>inflateInternal(inflater, R.layout.fragment_busy_list, null, false, component);
  }

  public static FragmentBusyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBusyListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up by the fragment_busy_list layout id, so view must be the
    // root of that layout.
    return (FragmentBusyListBinding)bind(component, view, R.layout.fragment_busy_list);
  }
}
