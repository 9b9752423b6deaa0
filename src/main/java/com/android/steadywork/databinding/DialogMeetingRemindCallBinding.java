/*
 * Gives typed access to the list and three text views of the dialog_meeting_remind_call layout,
 * with the same four fields as DialogMeetingMuteBinding but bound to a different layout id. Each
 * factory inflates that layout or binds a view from it and casts the library's result to this
 * type; overloads without a component forward DataBindingUtil's default one to the deprecated
 * overloads that carry the layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class DialogMeetingRemindCallBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRemindTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Parameters arrive in alphabetical order of field name, which a subclass's casts must follow.
   */
  public DialogMeetingRemindCallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvRemindTime, TextView title, TextView tvCancel,
      TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRemindTime = rvRemindTime;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  public static DialogMeetingRemindCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetingRemindCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingRemindCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library built the binding class generated for this layout id.
    return (DialogMeetingRemindCallBinding)bind(component, view, R.layout.dialog_meeting_remind_call);
  }

  @Deprecated
  @NonNull
  public static DialogMeetingRemindCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is also added to root.
    return (DialogMeetingRemindCallBinding)inflateInternal(inflater, R.layout.dialog_meeting_remind_call, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingRemindCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingRemindCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root view.
    return (DialogMeetingRemindCallBinding)inflateInternal(inflater, R.layout.dialog_meeting_remind_call, null, false, component);
  }
}
