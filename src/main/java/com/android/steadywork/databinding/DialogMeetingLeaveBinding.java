/*
 * Holds typed references to the views of the dialog_meeting_leave layout, which are three action
 * texts, a tip line and a tip text. It also offers static factories to inflate that layout or bind
 * a view already inflated from it. Overloads without a component argument forward with
 * DataBindingUtil's default component. They end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout ID.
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

public abstract class DialogMeetingLeaveBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView endMeeting;

  @NonNull
  public final TextView leaveMeeting;

  /**
   * Typed as a plain View, so it carries no text. The subclass paints its background with the
   * divider color.
   */
  @NonNull
  public final View tipLine;

  @NonNull
  public final TextView tipText;

  /**
   * Stores the five views as passed. Four of the parameters are TextViews, so the subclass must
   * keep this order for each field to reference its intended view.
   */
  public DialogMeetingLeaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, TextView endMeeting, TextView leaveMeeting, View tipLine,
      TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.endMeeting = endMeeting;
    this.leaveMeeting = leaveMeeting;
    this.tipLine = tipLine;
    this.tipText = tipText;
  }

  @NonNull
  public static DialogMeetingLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the root's XML layout params are ignored
    // until the caller attaches the view.
    return ViewDataBinding.<DialogMeetingLeaveBinding>inflateInternal(inflater, R.layout.dialog_meeting_leave, null, false, component);
  }

  @NonNull
  public static DialogMeetingLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMeetingLeaveBinding>inflateInternal(inflater, R.layout.dialog_meeting_leave, root, attachToRoot, component);
  }

  public static DialogMeetingLeaveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingLeaveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view was inflated from dialog_meeting_leave.
    return (DialogMeetingLeaveBinding)bind(component, view, R.layout.dialog_meeting_leave);
  }
}
