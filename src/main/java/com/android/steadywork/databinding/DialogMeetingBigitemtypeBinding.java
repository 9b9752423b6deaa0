/*
 * Declares the list and the two action texts of the dialog_meeting_bigitemtype layout, and the
 * static factories that return a binding for them. The inflate overloads fall back to
 * DataBindingUtil's default component, then call ViewDataBinding.inflateInternal with
 * R.layout.dialog_meeting_bigitemtype to build the concrete subclass. The bind overloads wrap an
 * already inflated view. recycler, tvCancel and tvConfirm are final and are set once by the
 * protected constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

/**
 * Binding for the meeting's big window choice dialog: the list and its two buttons.
 */
public abstract class DialogMeetingBigitemtypeBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * The subclass passes 0 for _localFieldCount, since this layout observes nothing.
   */
  protected DialogMeetingBigitemtypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recycler,
      android.widget.TextView tvCancel,
      android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static DialogMeetingBigitemtypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMeetingBigitemtypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the layout joins root, yet the binding wraps the layout's own root.
    return ViewDataBinding.<DialogMeetingBigitemtypeBinding>inflateInternal(inflater, R.layout.dialog_meeting_bigitemtype, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingBigitemtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMeetingBigitemtypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<DialogMeetingBigitemtypeBinding>inflateInternal(inflater, R.layout.dialog_meeting_bigitemtype, null, false, component);
  }

  public static DialogMeetingBigitemtypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingBigitemtypeBinding bind(@NonNull View view, @Nullable Object component) {
    // view has to be the root of a dialog_meeting_bigitemtype layout, or the cast fails.
    return (DialogMeetingBigitemtypeBinding)bind(component, view, R.layout.dialog_meeting_bigitemtype);
  }
}
