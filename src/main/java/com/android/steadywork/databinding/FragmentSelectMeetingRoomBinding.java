/*
 * Declares non-null references to the views of the fragment_select_meeting_room layout, plus two
 * bindable variables: a SelectMeetingRoomViewModel and the fragment's ProxyClick handler. The
 * concrete subclass passes the views in through the constructor and implements both setters. The
 * getters return whatever was last stored. The static inflate and bind methods create or attach an
 * instance through the data binding library, using the default binding component when none is
 * passed.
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
import com.android.steadywork.ui.fragment.calendar.SelectMeetingRoomFragment;
import com.android.steadywork.viewmodel.state.SelectMeetingRoomViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentSelectMeetingRoomBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ConstraintLayout clSelectRoom;

  @NonNull
  public final FastImageView ivChooseDate;

  @NonNull
  public final FastImageView ivClearSelect;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Binding of the included title layout rather than a view; its own views are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvChooseDate;

  @NonNull
  public final TextView tvSelectRange;

  @NonNull
  public final TextView tvSelectRoom;

  /**
   * Set by the subclass's setViewModel and read back by getViewModel.
   */
  @Bindable
  protected SelectMeetingRoomViewModel mViewModel;

  /**
   * Handler whose selectDate and clearSelect the subclass calls when the date row or the clear
   * icon is clicked.
   */
  @Bindable
  protected SelectMeetingRoomFragment.ProxyClick mClick;

  /**
   * Only stores the references. The subclass decides which mapped view goes to which parameter,
   * and _localFieldCount tells the base class how many observed fields it tracks.
   */
  public FragmentSelectMeetingRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDate, ConstraintLayout clSelectRoom, FastImageView ivChooseDate,
      FastImageView ivClearSelect, RecyclerView rvList, LayoutTitleBinding titleLayout,
      TextView tvChooseDate, TextView tvSelectRange, TextView tvSelectRoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDate = clDate;
    this.clSelectRoom = clSelectRoom;
    this.ivChooseDate = ivChooseDate;
    this.ivClearSelect = ivClearSelect;
    this.rvList = rvList;
    this.titleLayout = titleLayout;
    this.tvChooseDate = tvChooseDate;
    this.tvSelectRange = tvSelectRange;
    this.tvSelectRoom = tvSelectRoom;
  }

  /**
   * Implemented by the subclass, which stores the value in mViewModel.
   */
  public abstract void setViewModel(@Nullable SelectMeetingRoomViewModel viewModel);

  @Nullable
  public SelectMeetingRoomViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass stores the handler in mClick, marks it dirty and schedules a rebind.
   */
  public abstract void setClick(@Nullable SelectMeetingRoomFragment.ProxyClick click);

  @Nullable
  public SelectMeetingRoomFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static FragmentSelectMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is detached for the caller to add.
   */
  @NonNull
  public static FragmentSelectMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_select_meeting_room and returns the binding for its root; component
   * may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentSelectMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectMeetingRoomBinding>inflateInternal(inflater, R.layout.fragment_select_meeting_room, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSelectMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectMeetingRoomBinding>inflateInternal(inflater, R.layout.fragment_select_meeting_room, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static FragmentSelectMeetingRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectMeetingRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (FragmentSelectMeetingRoomBinding)bind(component, view, R.layout.fragment_select_meeting_room);
  }
}
