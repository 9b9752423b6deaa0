/*
 * Gives typed access to the list and three text views of the dialog_meeting_mute layout. Each
 * static factory either inflates that layout or wraps a view already inflated from it, and returns
 * the library's ViewDataBinding cast to this type. The short overloads fetch DataBindingUtil's
 * default component and forward to the deprecated ones, which alone name the layout id, so
 * changing the layout means changing only those three calls.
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

public abstract class DialogMeetingMuteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRemindTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Each field takes the parameter of the same name; a subclass supplies every view already cast
   * to its type.
   */
  public DialogMeetingMuteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvRemindTime, TextView title, TextView tvCancel, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRemindTime = rvRemindTime;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  public static DialogMeetingMuteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetingMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingMuteBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogMeetingMuteBinding)bind(component, view, R.layout.dialog_meeting_mute);
  }

  @Deprecated
  @NonNull
  public static DialogMeetingMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the inflated view is added to root as well as being returned inside
    // the binding.
    return (DialogMeetingMuteBinding)inflateInternal(inflater, R.layout.dialog_meeting_mute, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the new root is returned detached, with no
    // layout params from a parent.
    return (DialogMeetingMuteBinding)inflateInternal(inflater, R.layout.dialog_meeting_mute, null, false, component);
  }
}
