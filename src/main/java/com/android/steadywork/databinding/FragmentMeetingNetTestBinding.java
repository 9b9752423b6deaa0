/*
 * Gives typed access to the views of the meeting network-test layout and to two bindable
 * variables: a click handler of type MeetingNetTestFragment.ProxyClick and a MeetingViewModel. The
 * class holds twenty-three final references that the constructor sets once. Twenty-two of them are
 * views. titleLayout is a nested LayoutTitleBinding for an included layout. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_meeting_net_test. Subclasses must implement setClick and setViewModel.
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

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.calendar.MeetingNetTestFragment;
import com.android.steadywork.viewmodel.state.MeetingViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentMeetingNetTestBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCell1;

  @NonNull
  public final ConstraintLayout clCell2;

  @NonNull
  public final ConstraintLayout clInfo1;

  @NonNull
  public final ConstraintLayout clInfo2;

  @NonNull
  public final ConstraintLayout clInfo3;

  @NonNull
  public final ConstraintLayout clInfo4;

  @NonNull
  public final ConstraintLayout clInfo5;

  @NonNull
  public final ConstraintLayout clReady;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clStartTest;

  @NonNull
  public final FastImageView ivNetState;

  @NonNull
  public final FastImageView ivPlaceHolder;

  /**
   * This is a child binding, not a view. The title's own views are reached through its fields.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final TextView tvInfo1Title;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvInfo3;

  @NonNull
  public final TextView tvInfo4;

  @NonNull
  public final TextView tvNetState;

  @NonNull
  public final TextView tvRetest;

  @NonNull
  public final TextView tvStartTest;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set only through setClick and returned by getClick. It stays null until a handler is supplied.
   */
  @Bindable
  protected MeetingNetTestFragment.ProxyClick mClick;

  /**
   * Set only through setViewModel. It is null until a model is assigned.
   */
  @Bindable
  protected MeetingViewModel mViewModel;

  /**
   * The caller passes in the views and the child binding, already resolved. _localFieldCount is
   * forwarded to the base class to size its list of observed fields.
   */
  public FragmentMeetingNetTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCell1, ConstraintLayout clCell2,
      ConstraintLayout clInfo1, ConstraintLayout clInfo2, ConstraintLayout clInfo3,
      ConstraintLayout clInfo4, ConstraintLayout clInfo5, ConstraintLayout clReady,
      ConstraintLayout clRoot, ConstraintLayout clStartTest, FastImageView ivNetState,
      FastImageView ivPlaceHolder, LayoutTitleBinding titleLayout, TextView tvInfo1,
      TextView tvInfo1Title, TextView tvInfo2, TextView tvInfo3, TextView tvInfo4,
      TextView tvNetState, TextView tvRetest, TextView tvStartTest, TextView tvSubTitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCell1 = clCell1;
    this.clCell2 = clCell2;
    this.clInfo1 = clInfo1;
    this.clInfo2 = clInfo2;
    this.clInfo3 = clInfo3;
    this.clInfo4 = clInfo4;
    this.clInfo5 = clInfo5;
    this.clReady = clReady;
    this.clRoot = clRoot;
    this.clStartTest = clStartTest;
    this.ivNetState = ivNetState;
    this.ivPlaceHolder = ivPlaceHolder;
    this.titleLayout = titleLayout;
    this.tvInfo1 = tvInfo1;
    this.tvInfo1Title = tvInfo1Title;
    this.tvInfo2 = tvInfo2;
    this.tvInfo3 = tvInfo3;
    this.tvInfo4 = tvInfo4;
    this.tvNetState = tvNetState;
    this.tvRetest = tvRetest;
    this.tvStartTest = tvStartTest;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The concrete subclass stores the handler so that bound click expressions can call it.
   */
  public abstract void setClick(@Nullable MeetingNetTestFragment.ProxyClick click);

  @Nullable
  public MeetingNetTestFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Assigning a model is expected to schedule a rebind rather than update the views at once.
   */
  public abstract void setViewModel(@Nullable MeetingViewModel viewModel);

  @Nullable
  public MeetingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMeetingNetTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeetingNetTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the root view
    // goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeetingNetTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, inflateInternal also adds the inflated view to root before
    // returning the binding.
    return ViewDataBinding.<FragmentMeetingNetTestBinding>inflateInternal(inflater, R.layout.fragment_meeting_net_test, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMeetingNetTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Layout parameters from a parent are not applied, because no root is passed.
    return ViewDataBinding.<FragmentMeetingNetTestBinding>inflateInternal(inflater, R.layout.fragment_meeting_net_test, null, false, component);
  }

  public static FragmentMeetingNetTestBinding bind(@NonNull View view) {
    // The view must come from this same layout, or the cast in the next overload can fail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeetingNetTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is generic, so the result is cast to this binding type.
    return (FragmentMeetingNetTestBinding)bind(component, view, R.layout.fragment_meeting_net_test);
  }
}
