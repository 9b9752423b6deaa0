/*
 * Defines the abstract binding for the schedule member-list screen: a RecyclerView, the nested
 * title-bar binding and one bindable CalendarListViewModel. The static inflate and bind overloads
 * inflate or bind fragment_schedule_member_list through ViewDataBinding, substituting the default
 * component when none is given, and the concrete subclass supplies setViewModel.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CalendarListViewModel;

public abstract class FragmentScheduleMemberListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  /**
   * This is a child binding rather than a View; the parent runs its bindings through
   * executeBindingsOn.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Held only as a reference; in the member-list implementation no view reads it during
   * executeBindings.
   */
  @Bindable
  protected CalendarListViewModel mViewModel;

  public FragmentScheduleMemberListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvList, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.titleLayout = titleLayout;
  }

  @Nullable
  public CalendarListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable CalendarListViewModel viewModel);

  @NonNull
  public static FragmentScheduleMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached to any ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScheduleMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through, so attachToRoot true adds the new hierarchy to
    // root.
    return ViewDataBinding.<FragmentScheduleMemberListBinding>inflateInternal(inflater, R.layout.fragment_schedule_member_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScheduleMemberListBinding>inflateInternal(inflater, R.layout.fragment_schedule_member_list, null, false, component);
  }

  /**
   * The view must be the root of a fragment_schedule_member_list hierarchy; the result is cast to
   * this type.
   */
  public static FragmentScheduleMemberListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScheduleMemberListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentScheduleMemberListBinding)bind(component, view, R.layout.fragment_schedule_member_list);
  }
}
