/*
 * Declares the holder for the item_meeting_minutes_select_member layout: a background View, avatar
 * and check-mark FastImageViews, and name and organizer-tag TextViews, all set once in the
 * constructor. Static inflate and bind overloads without a component substitute
 * DataBindingUtil.getDefaultComponent() and forward to component-taking variants, which pass the
 * layout id to ViewDataBinding to build the concrete instance.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class ItemMeetingMinutesSelectMemberBinding extends ViewDataBinding {
  @NonNull
  public final View bgMemberSelect;

  @NonNull
  public final FastImageView ivMemberAvatar;

  @NonNull
  public final FastImageView ivMemberSelectCheck;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvOrganizerTag;

  /**
   * The views must arrive in this parameter order; a subclass maps its binding slots onto them.
   */
  public ItemMeetingMinutesSelectMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bgMemberSelect, FastImageView ivMemberAvatar,
      FastImageView ivMemberSelectCheck, TextView tvMemberName, TextView tvOrganizerTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgMemberSelect = bgMemberSelect;
    this.ivMemberAvatar = ivMemberAvatar;
    this.ivMemberSelectCheck = ivMemberSelectCheck;
    this.tvMemberName = tvMemberName;
    this.tvOrganizerTag = tvOrganizerTag;
  }

  @NonNull
  public static ItemMeetingMinutesSelectMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and without attaching, leaving placement of
    // the root to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMeetingMinutesSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMeetingMinutesSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what ties the inflated view to this binding type.
    return ViewDataBinding.<ItemMeetingMinutesSelectMemberBinding>inflateInternal(inflater, R.layout.item_meeting_minutes_select_member, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMeetingMinutesSelectMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMeetingMinutesSelectMemberBinding>inflateInternal(inflater, R.layout.item_meeting_minutes_select_member, null, false, component);
  }

  public static ItemMeetingMinutesSelectMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeetingMinutesSelectMemberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view by layout id and casts it to this type.
    return (ItemMeetingMinutesSelectMemberBinding)bind(component, view, R.layout.item_meeting_minutes_select_member);
  }
}
