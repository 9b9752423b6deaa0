/*
 * Declares the typed view fields for the meeting resolution dialog layout and the static ways to
 * obtain them. Each bind and inflate overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the matching deprecated overload. That
 * overload calls ViewDataBinding's bind or inflateInternal with R.layout.dialog_meeting_resolution
 * and casts the result to this type. The fields are set once, by the constructor, from views a
 * subclass has already looked up.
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

public abstract class DialogMeetingResolutionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  public DialogMeetingResolutionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler, TextView tvCancel, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  public static DialogMeetingResolutionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetingResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingResolutionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogMeetingResolutionBinding)bind(component, view, R.layout.dialog_meeting_resolution);
  }

  @Deprecated
  @NonNull
  public static DialogMeetingResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; the inflated view is added to
    // root only when attachToRoot is true.
    return (DialogMeetingResolutionBinding)inflateInternal(inflater, R.layout.dialog_meeting_resolution, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is left detached and gets no parent layout
    // parameters.
    return (DialogMeetingResolutionBinding)inflateInternal(inflater, R.layout.dialog_meeting_resolution, null, false, component);
  }
}
