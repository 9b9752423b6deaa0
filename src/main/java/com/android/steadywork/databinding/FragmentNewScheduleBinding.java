/*
 * Holds the views of the fragment_new_schedule layout: a root ConstraintLayout, a
 * FragmentContainerView for a child fragment and a nested LayoutTitleBinding, together with three
 * bindable variables. It uses the same pattern as the meeting type binding: static factories, a
 * constructor that stores each view in a final field, abstract setters and getters that return the
 * stored variables.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.android.steadywork.R;
import com.android.steadywork.app.event.AppViewModel;
import com.android.steadywork.ui.fragment.calendar.NewScheduleFragment;
import com.android.steadywork.viewmodel.state.NewScheduleStateViewModel;

public abstract class FragmentNewScheduleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout homeLayout;

  @NonNull
  public final FragmentContainerView scheduleContainer;

  /**
   * Holds a nested binding object rather than a View, so title views are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * A NewScheduleStateViewModel, a different type from the NewScheduleShareViewModel used by the
   * meeting type binding. It stays null until setViewModel stores a value.
   */
  @Bindable
  protected NewScheduleStateViewModel mViewModel;

  @Bindable
  protected NewScheduleFragment.ProxyClick mClick;

  @Bindable
  protected AppViewModel mAppViewModel;

  public FragmentNewScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout homeLayout, FragmentContainerView scheduleContainer,
      LayoutTitleBinding titleLayout) {
    // Has to run before the fields are assigned, as Java requires. It passes the component, root
    // and observed-field count to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.homeLayout = homeLayout;
    this.scheduleContainer = scheduleContainer;
    this.titleLayout = titleLayout;
  }

  public abstract void setViewModel(@Nullable NewScheduleStateViewModel viewModel);

  @Nullable
  public NewScheduleStateViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable NewScheduleFragment.ProxyClick click);

  @Nullable
  public NewScheduleFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

  @Nullable
  public AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  @NonNull
  public static FragmentNewScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_new_schedule and binds it. When attachToRoot is true, the
    // result's root is added to root.
    return ViewDataBinding.<FragmentNewScheduleBinding>inflateInternal(inflater, R.layout.fragment_new_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view detached, so the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<FragmentNewScheduleBinding>inflateInternal(inflater, R.layout.fragment_new_schedule, null, false, component);
  }

  public static FragmentNewScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a ViewDataBinding for fragment_new_schedule, and the result is
    // cast to this type.
    return (FragmentNewScheduleBinding)bind(component, view, R.layout.fragment_new_schedule);
  }
}
