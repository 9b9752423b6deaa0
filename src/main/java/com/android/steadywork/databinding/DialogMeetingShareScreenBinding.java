/*
 * Declares three typed TextView fields, tvCancel, tvShareScreen and tvShareWhiteboard, for the
 * meeting share-screen dialog layout, along with the static ways to obtain them. Overloads without
 * a component fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads. Those call ViewDataBinding's bind or inflateInternal with
 * R.layout.dialog_meeting_share_screen and cast the result to this type.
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

public abstract class DialogMeetingShareScreenBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvShareScreen;

  @NonNull
  public final TextView tvShareWhiteboard;

  /**
   * The three views must come in field order; all share the TextView type, so swapped arguments
   * would compile and put the wrong view in each field.
   */
  public DialogMeetingShareScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCancel, TextView tvShareScreen, TextView tvShareWhiteboard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvShareScreen = tvShareScreen;
    this.tvShareWhiteboard = tvShareWhiteboard;
  }

  public static DialogMeetingShareScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetingShareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetingShareScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating one; the layout ID tells
    // ViewDataBinding which binding class to build for it.
    return (DialogMeetingShareScreenBinding)bind(component, view, R.layout.dialog_meeting_share_screen);
  }

  @Deprecated
  @NonNull
  public static DialogMeetingShareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogMeetingShareScreenBinding)inflateInternal(inflater, R.layout.dialog_meeting_share_screen, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetingShareScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetingShareScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view comes back detached and without parent layout parameters.
    return (DialogMeetingShareScreenBinding)inflateInternal(inflater, R.layout.dialog_meeting_share_screen, null, false, component);
  }
}
