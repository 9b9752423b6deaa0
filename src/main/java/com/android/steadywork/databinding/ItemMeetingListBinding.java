/*
 * Declares the data-binding holder for the row in item_meeting_list, with sixteen view references
 * kept as public final fields, among them a swipe menu layout, a delete button, action and minutes
 * sections, and several text views. Unlike the plain view bindings beside it, this type is
 * abstract: instances come from ViewDataBinding, working from the layout id. Every static inflate
 * and bind helper routes through that path, and the default component is used when none is
 * supplied.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

public abstract class ItemMeetingListBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierTimeRow;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout llMeetingActions;

  @NonNull
  public final LinearLayout minutesLayout;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final TextView shareIcon;

  @NonNull
  public final EasySwipeMenuLayout swipeRevealLayout;

  @NonNull
  public final TextView tvJoinMeeting;

  @NonNull
  public final TextView tvMeetId;

  @NonNull
  public final TextView tvMeetMember;

  @NonNull
  public final TextView tvMeetName;

  @NonNull
  public final TextView tvMeetOrganizer;

  @NonNull
  public final TextView tvMeetState;

  @NonNull
  public final TextView tvMeetTime;

  @NonNull
  public final TextView tvMinutesTitle;

  /**
   * _localFieldCount tells the base class how many observable fields to track, and the subclass
   * passes 0. Each view argument is stored unchanged, so the argument order must match the field
   * assignments below.
   */
  public ItemMeetingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierTimeRow, TextView btnDelete, ConstraintLayout clRoot,
      LinearLayout llMeetingActions, LinearLayout minutesLayout, LinearLayout right,
      TextView shareIcon, EasySwipeMenuLayout swipeRevealLayout, TextView tvJoinMeeting,
      TextView tvMeetId, TextView tvMeetMember, TextView tvMeetName, TextView tvMeetOrganizer,
      TextView tvMeetState, TextView tvMeetTime, TextView tvMinutesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierTimeRow = barrierTimeRow;
    this.btnDelete = btnDelete;
    this.clRoot = clRoot;
    this.llMeetingActions = llMeetingActions;
    this.minutesLayout = minutesLayout;
    this.right = right;
    this.shareIcon = shareIcon;
    this.swipeRevealLayout = swipeRevealLayout;
    this.tvJoinMeeting = tvJoinMeeting;
    this.tvMeetId = tvMeetId;
    this.tvMeetMember = tvMeetMember;
    this.tvMeetName = tvMeetName;
    this.tvMeetOrganizer = tvMeetOrganizer;
    this.tvMeetState = tvMeetState;
    this.tvMeetTime = tvMeetTime;
    this.tvMinutesTitle = tvMinutesTitle;
  }

  @NonNull
  public static ItemMeetingListBinding inflate(@NonNull LayoutInflater inflater) {
    // The non-deprecated entry points pass DataBindingUtil's process-wide default component; the
    // deprecated overloads let a caller supply its own.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMeetingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMeetingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_meeting_list and returns the binding created for it;
    // when attachToRoot is true the row is also added to root.
    return ViewDataBinding.<ItemMeetingListBinding>inflateInternal(inflater, R.layout.item_meeting_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMeetingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMeetingListBinding>inflateInternal(inflater, R.layout.item_meeting_list, null, false, component);
  }

  public static ItemMeetingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeetingListBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result to this type.
    return (ItemMeetingListBinding)bind(component, view, R.layout.item_meeting_list);
  }
}
