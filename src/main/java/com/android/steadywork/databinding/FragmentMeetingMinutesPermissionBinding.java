/*
 * Holds typed references to the views of the meeting minutes permission layout, grouped by name
 * into a view section and a write section, plus one bindable view model. Instances come from the
 * inflate overloads or from bind. Each of these passes the permission layout resource to
 * ViewDataBinding, which builds the concrete subclass that fills the fields and implements
 * setViewModel.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.dalralia.viewmodel.state.MeetingMinutesPermissionViewModel;
import com.yz.fastimage.FastImageView;

/**
 * Data binding for the meeting minutes permission layout.
 */
public abstract class FragmentMeetingMinutesPermissionBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so it keeps pointing at the same
   * view for as long as the binding exists.
   */
  @NonNull
  public final ConstraintLayout cardViewPermission;

  @NonNull
  public final ConstraintLayout cardWritePermission;

  @NonNull
  public final FastImageView ivViewPermissionArrow;

  @NonNull
  public final FastImageView ivWritePermissionArrow;

  @NonNull
  public final LinearLayout llMinutesPermissionRoot;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvViewPermissionDesc;

  @NonNull
  public final TextView tvViewPermissionTitle;

  @NonNull
  public final TextView tvViewPermissionValue;

  @NonNull
  public final TextView tvWritePermissionDesc;

  @NonNull
  public final TextView tvWritePermissionTitle;

  @NonNull
  public final TextView tvWritePermissionValue;

  /**
   * Written by the subclass's setViewModel; it stays null until a model is set, and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected MeetingMinutesPermissionViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable values this binding may watch. The
   * views arrive already resolved from the inflated hierarchy, in field order.
   */
  public FragmentMeetingMinutesPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardViewPermission, ConstraintLayout cardWritePermission, FastImageView ivViewPermissionArrow,
      FastImageView ivWritePermissionArrow, LinearLayout llMinutesPermissionRoot, WiTitleLayout titleLayout,
      TextView tvViewPermissionDesc, TextView tvViewPermissionTitle, TextView tvViewPermissionValue,
      TextView tvWritePermissionDesc, TextView tvWritePermissionTitle, TextView tvWritePermissionValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewPermission = cardViewPermission;
    this.cardWritePermission = cardWritePermission;
    this.ivViewPermissionArrow = ivViewPermissionArrow;
    this.ivWritePermissionArrow = ivWritePermissionArrow;
    this.llMinutesPermissionRoot = llMinutesPermissionRoot;
    this.titleLayout = titleLayout;
    this.tvViewPermissionDesc = tvViewPermissionDesc;
    this.tvViewPermissionTitle = tvViewPermissionTitle;
    this.tvViewPermissionValue = tvViewPermissionValue;
    this.tvWritePermissionDesc = tvWritePermissionDesc;
    this.tvWritePermissionTitle = tvWritePermissionTitle;
    this.tvWritePermissionValue = tvWritePermissionValue;
  }

  /**
   * Abstract so the concrete binding can mark its state dirty and schedule a rebind when the model
   * changes.
   */
  public abstract void setViewModel(@Nullable MeetingMinutesPermissionViewModel viewModel);

  @Nullable
  public MeetingMinutesPermissionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMeetingMinutesPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeetingMinutesPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout parameters are not resolved against
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeetingMinutesPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the returned root view is detached.
    return ViewDataBinding.<FragmentMeetingMinutesPermissionBinding>inflateInternal(inflater, R.layout.fragment_meeting_minutes_permission, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMeetingMinutesPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeetingMinutesPermissionBinding>inflateInternal(inflater, R.layout.fragment_meeting_minutes_permission, root, attachToRoot, component);
  }

  /**
   * The view should come from the permission layout; the layout id passed along tells the library
   * which binding class to build.
   */
  public static FragmentMeetingMinutesPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeetingMinutesPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMeetingMinutesPermissionBinding)bind(component, view, R.layout.fragment_meeting_minutes_permission);
  }
}
