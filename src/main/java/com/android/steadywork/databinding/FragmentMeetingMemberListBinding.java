/*
 * Gives typed access to the views of the meeting member list layout, a root ConstraintLayout and
 * an included title binding, and holds two bindable variables, a click handler and a
 * MeetingViewModel. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_meeting_member_list. Both bind overloads end in ViewDataBinding.bind with the
 * same layout id. Subclasses must implement the two setters; the getters only read the protected
 * fields.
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

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.calendar.MeetingMemberListFragment;
import com.android.steadywork.viewmodel.state.MeetingViewModel;

public abstract class FragmentMeetingMemberListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Set only through the abstract setClick; the getter returns null until then.
   */
  @Bindable
  protected MeetingMemberListFragment.ProxyClick mClick;

  @Bindable
  protected MeetingViewModel mViewModel;

  /**
   * The local field count tells the base class how many observable fields the subclass tracks; the
   * views arrive already looked up and cast by the caller.
   */
  public FragmentMeetingMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rlRoot, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRoot = rlRoot;
    this.titleLayout = titleLayout;
  }

  public abstract void setClick(@Nullable MeetingMemberListFragment.ProxyClick click);

  @Nullable
  public MeetingMemberListFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable MeetingViewModel viewModel);

  @Nullable
  public MeetingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMeetingMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root view is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentMeetingMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeetingMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetingMemberListBinding>inflateInternal(inflater, R.layout.fragment_meeting_member_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMeetingMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetingMemberListBinding>inflateInternal(inflater, R.layout.fragment_meeting_member_list, root, attachToRoot, component);
  }

  /**
   * Uses the default binding component, as the inflate overloads do.
   */
  public static FragmentMeetingMemberListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentMeetingMemberListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMeetingMemberListBinding)bind(component, view, R.layout.fragment_meeting_member_list);
  }
}
