/*
 * Declares the typed view fields and two bindable variables for the fragment_people_in_meeting
 * layout: a PeopleInMeetingFragment.ProxyClick handler and a PunchStatisticsPersonDetailViewModel.
 * The fields are assigned once in the constructor from views that are already resolved, and the
 * abstract setters are left to a subclass. The static inflate and bind factories all end in
 * ViewDataBinding's inflateInternal or bind with this layout id, using the default component when
 * none is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.android.steadywork.viewmodel.state.PunchStatisticsPersonDetailViewModel;
import com.dalralia.ui.fragment.PeopleInMeetingFragment;
import com.yz.fastimage.FastImageView;

public abstract class FragmentPeopleInMeetingBinding extends ViewDataBinding {
  /**
   * View fields are final and non-null, so each view must exist in every configuration of the
   * layout.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView closeMuteState;

  @NonNull
  public final FastImageView micApplyArrow;

  @NonNull
  public final ConstraintLayout micApplyBanner;

  @NonNull
  public final FrameLayout micApplyBannerWrapper;

  @NonNull
  public final TextView micApplyContent;

  /**
   * Typed as a plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View micApplyDot;

  @NonNull
  public final FastImageView micApplyIcon;

  @NonNull
  public final FrameLayout micApplyIconLayout;

  @NonNull
  public final TextView micApplyViewAll;

  @NonNull
  public final LinearLayout micApplyViewGroup;

  @NonNull
  public final TextView openMuteState;

  @NonNull
  public final TextView peopleInvited;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null until setClick stores a handler; getClick returns it as it is.
   */
  @Bindable
  protected PeopleInMeetingFragment.ProxyClick mClick;

  /**
   * Holds the view model passed to setViewModel; it is null until then.
   */
  @Bindable
  protected PunchStatisticsPersonDetailViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches; each
   * view argument is stored in the field of the same name.
   */
  public FragmentPeopleInMeetingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, TextView closeMuteState,
      FastImageView micApplyArrow, ConstraintLayout micApplyBanner,
      FrameLayout micApplyBannerWrapper, TextView micApplyContent, View micApplyDot,
      FastImageView micApplyIcon, FrameLayout micApplyIconLayout, TextView micApplyViewAll,
      LinearLayout micApplyViewGroup, TextView openMuteState, TextView peopleInvited,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.closeMuteState = closeMuteState;
    this.micApplyArrow = micApplyArrow;
    this.micApplyBanner = micApplyBanner;
    this.micApplyBannerWrapper = micApplyBannerWrapper;
    this.micApplyContent = micApplyContent;
    this.micApplyDot = micApplyDot;
    this.micApplyIcon = micApplyIcon;
    this.micApplyIconLayout = micApplyIconLayout;
    this.micApplyViewAll = micApplyViewAll;
    this.micApplyViewGroup = micApplyViewGroup;
    this.openMuteState = openMuteState;
    this.peopleInvited = peopleInvited;
    this.recyclerView = recyclerView;
  }

  public abstract void setClick(@Nullable PeopleInMeetingFragment.ProxyClick click);

  @Nullable
  public PeopleInMeetingFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable PunchStatisticsPersonDetailViewModel viewModel);

  @Nullable
  public PunchStatisticsPersonDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPeopleInMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; when attachToRoot is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPeopleInMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the inflated fragment_people_in_meeting root.
    return ViewDataBinding.<FragmentPeopleInMeetingBinding>inflateInternal(inflater, R.layout.fragment_people_in_meeting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPeopleInMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root is inflated unattached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPeopleInMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPeopleInMeetingBinding>inflateInternal(inflater, R.layout.fragment_people_in_meeting, null, false, component);
  }

  public static FragmentPeopleInMeetingBinding bind(@NonNull View view) {
    // The view must be the root view of fragment_people_in_meeting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPeopleInMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the result is cast to this type.
    return (FragmentPeopleInMeetingBinding)bind(component, view, R.layout.fragment_people_in_meeting);
  }
}
