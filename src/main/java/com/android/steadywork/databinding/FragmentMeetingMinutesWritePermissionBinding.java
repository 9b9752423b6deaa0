/*
 * Gives typed access to the views of the meeting-minutes write-permission layout and to one
 * bindable view model, so callers do not have to look views up by id. The class holds thirteen
 * final view references, which are set once by the constructor. Every static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_meeting_minutes_write_permission. The non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent() as the component. A subclass must implement setViewModel
 * and apply the model to the views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.dalralia.viewmodel.state.MeetingMinutesWritePermissionViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentMeetingMinutesWritePermissionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardOrganizerOnly;

  @NonNull
  public final ConstraintLayout cardSpecified;

  @NonNull
  public final ConstraintLayout clMinutesWritePermissionRoot;

  @NonNull
  public final FastImageView ivOrganizerOnlyAvatar;

  @NonNull
  public final ImageView ivOrganizerOnlyRadio;

  @NonNull
  public final ImageView ivSpecifiedRadio;

  @NonNull
  public final RecyclerView rvSpecifiedMembers;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvOrganizerOnlyDesc;

  @NonNull
  public final TextView tvOrganizerOnlyName;

  @NonNull
  public final TextView tvOrganizerOnlyTitle;

  @NonNull
  public final TextView tvSpecifiedDesc;

  @NonNull
  public final TextView tvSpecifiedTitle;

  /**
   * Written only by the subclass's setViewModel and read back by getViewModel. It is null until a
   * model is set.
   */
  @Bindable
  protected MeetingMinutesWritePermissionViewModel mViewModel;

  /**
   * The caller passes in views it has already found. _localFieldCount tells the base class how
   * many observable fields this binding may register; the subclass passes 1.
   */
  public FragmentMeetingMinutesWritePermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cardOrganizerOnly, ConstraintLayout cardSpecified,
      ConstraintLayout clMinutesWritePermissionRoot, FastImageView ivOrganizerOnlyAvatar,
      ImageView ivOrganizerOnlyRadio, ImageView ivSpecifiedRadio, RecyclerView rvSpecifiedMembers,
      WiTitleLayout titleLayout, TextView tvOrganizerOnlyDesc, TextView tvOrganizerOnlyName,
      TextView tvOrganizerOnlyTitle, TextView tvSpecifiedDesc, TextView tvSpecifiedTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardOrganizerOnly = cardOrganizerOnly;
    this.cardSpecified = cardSpecified;
    this.clMinutesWritePermissionRoot = clMinutesWritePermissionRoot;
    this.ivOrganizerOnlyAvatar = ivOrganizerOnlyAvatar;
    this.ivOrganizerOnlyRadio = ivOrganizerOnlyRadio;
    this.ivSpecifiedRadio = ivSpecifiedRadio;
    this.rvSpecifiedMembers = rvSpecifiedMembers;
    this.titleLayout = titleLayout;
    this.tvOrganizerOnlyDesc = tvOrganizerOnlyDesc;
    this.tvOrganizerOnlyName = tvOrganizerOnlyName;
    this.tvOrganizerOnlyTitle = tvOrganizerOnlyTitle;
    this.tvSpecifiedDesc = tvSpecifiedDesc;
    this.tvSpecifiedTitle = tvSpecifiedTitle;
  }

  /**
   * Implementations store the model and schedule a rebind, so the views are not updated
   * synchronously.
   */
  public abstract void setViewModel(@Nullable MeetingMinutesWritePermissionViewModel viewModel);

  @Nullable
  public MeetingMinutesWritePermissionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMeetingMinutesWritePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and goes through the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeetingMinutesWritePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null root and attachToRoot false, so the caller must add the
    // returned root view to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeetingMinutesWritePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. When attachToRoot is true, the
    // inflated view is also added to root.
    return ViewDataBinding.<FragmentMeetingMinutesWritePermissionBinding>inflateInternal(inflater, R.layout.fragment_meeting_minutes_write_permission, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMeetingMinutesWritePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Layout parameters from a parent are not available here, because the root is null.
    return ViewDataBinding.<FragmentMeetingMinutesWritePermissionBinding>inflateInternal(inflater, R.layout.fragment_meeting_minutes_write_permission, null, false, component);
  }

  /**
   * Only valid for a view inflated from this same layout; for any other layout the cast in the
   * next overload can fail.
   */
  public static FragmentMeetingMinutesWritePermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeetingMinutesWritePermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a generic ViewDataBinding, so the result is narrowed to this type.
    return (FragmentMeetingMinutesWritePermissionBinding)bind(component, view, R.layout.fragment_meeting_minutes_write_permission);
  }
}
