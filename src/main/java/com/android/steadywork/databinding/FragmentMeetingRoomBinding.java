/*
 * Declares the view fields and the three bindable variables (app view model, click handler,
 * meeting view model) for the fragment_meeting_room layout. It also provides the static entry
 * points that inflate or bind that layout. Every inflate and bind overload ends in the library's
 * inflateInternal or bind with R.layout.fragment_meeting_room, so the library chooses the concrete
 * binding class for that layout.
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
import com.android.steadywork.app.event.AppViewModel;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.calendar.MeetingRoomFragment;
import com.android.steadywork.viewmodel.state.MeetingViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentMeetingRoomBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final FastImageView ivChooseDate;

  @NonNull
  public final FastImageView ivDrop;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final RecyclerView rvMeeting;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvChooseDate;

  @NonNull
  public final TextView tvSpinner;

  @NonNull
  public final View waterView;

  /**
   * The setters that assign these three fields are abstract, and the concrete binding decides
   * whether a change refreshes views; the getters return whatever was last set, null by default.
   */
  @Bindable
  protected AppViewModel mAppViewModel;

  @Bindable
  protected MeetingRoomFragment.ProxyClick mClick;

  @Bindable
  protected MeetingViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the concrete binding will watch; the view
   * arguments arrive already cast from its slot array.
   */
  public FragmentMeetingRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDate, FastImageView ivChooseDate, FastImageView ivDrop,
      ConstraintLayout rlRoot, RecyclerView rvMeeting, WiTitleLayout titleLayout,
      TextView tvChooseDate, TextView tvSpinner, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDate = clDate;
    this.ivChooseDate = ivChooseDate;
    this.ivDrop = ivDrop;
    this.rlRoot = rlRoot;
    this.rvMeeting = rvMeeting;
    this.titleLayout = titleLayout;
    this.tvChooseDate = tvChooseDate;
    this.tvSpinner = tvSpinner;
    this.waterView = waterView;
  }

  public abstract void setAppViewModel(@Nullable AppViewModel appViewModel);

  public abstract void setClick(@Nullable MeetingRoomFragment.ProxyClick Click);

  public abstract void setViewModel(@Nullable MeetingViewModel viewModel);

  @Nullable
  public AppViewModel getAppViewModel() {
    return mAppViewModel;
  }

  @Nullable
  public MeetingRoomFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public MeetingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated view is added to
   * root.
   */
  @NonNull
  public static FragmentMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment, so parent layout params are not applied.
   */
  @Deprecated
  @NonNull
  public static FragmentMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetingRoomBinding>inflateInternal(inflater, R.layout.fragment_meeting_room, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetingRoomBinding>inflateInternal(inflater, R.layout.fragment_meeting_room, root, attachToRoot, component);
  }

  /**
   * Binds a view that is already inflated from fragment_meeting_room, using the default component.
   */
  public static FragmentMeetingRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeetingRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having that layout; the library's bind resolves the concrete
    // class from the layout id.
    return (FragmentMeetingRoomBinding)bind(component, view, R.layout.fragment_meeting_room);
  }
}
