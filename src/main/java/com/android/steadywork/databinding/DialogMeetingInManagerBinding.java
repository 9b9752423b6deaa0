/*
 * Holds typed references to the dialog_meeting_in_manager layout's root ConstraintLayout, its
 * title RelativeLayout and its RecyclerView, and offers static factories to inflate that layout or
 * bind an existing view. Overloads without a component argument pass DataBindingUtil's default
 * component. Inflation ends in ViewDataBinding.inflateInternal and binding ends in
 * ViewDataBinding.bind, both with the dialog_meeting_in_manager layout ID.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class DialogMeetingInManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout viewTitle;

  /**
   * Keeps the three views as passed, and a subclass must supply them in this order.
   */
  public DialogMeetingInManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout dialogLayout, RecyclerView recyclerView,
      RelativeLayout viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogLayout = dialogLayout;
    this.recyclerView = recyclerView;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static DialogMeetingInManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is detached and the caller must
    // attach it wherever it is shown.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingInManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMeetingInManagerBinding>inflateInternal(inflater, R.layout.dialog_meeting_in_manager, null, false, component);
  }

  @NonNull
  public static DialogMeetingInManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingInManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. With a null root,
    // LayoutInflater ignores the flag.
    return ViewDataBinding.<DialogMeetingInManagerBinding>inflateInternal(inflater, R.layout.dialog_meeting_in_manager, root, attachToRoot, component);
  }

  public static DialogMeetingInManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingInManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_meeting_in_manager.
    return (DialogMeetingInManagerBinding)bind(component, view, R.layout.dialog_meeting_in_manager);
  }
}
