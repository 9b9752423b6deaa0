/*
 * Exposes the close image, the schedule type list and the title of the dialog_schedule_type_select
 * layout as final fields over the data binding base. Every inflate and bind overload ends in a
 * base call with that layout id. Overloads without a component pass DataBindingUtil's default.
 * DialogScheduleTypeSelectBindingImpl supplies the actual views from the inflated tree.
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
import com.yz.fastimage.FastImageView;

public abstract class DialogScheduleTypeSelectBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivClose;

  @NonNull
  public final RecyclerView rvScheduleType;

  @NonNull
  public final TextView title;

  /**
   * Each field is set once from its argument; _localFieldCount is forwarded unchanged to the base
   * class.
   */
  public DialogScheduleTypeSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivClose, RecyclerView rvScheduleType, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvScheduleType = rvScheduleType;
    this.title = title;
  }

  @NonNull
  public static DialogScheduleTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so this form behaves like the deprecated four-argument one
    // with that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScheduleTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The base call inflates the layout and builds the binding in one step; with attachToRoot
    // true, the new view is added to root.
    return ViewDataBinding.<DialogScheduleTypeSelectBinding>inflateInternal(inflater, R.layout.dialog_schedule_type_select, root, attachToRoot, component);
  }

  @NonNull
  public static DialogScheduleTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogScheduleTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root itself.
    return ViewDataBinding.<DialogScheduleTypeSelectBinding>inflateInternal(inflater, R.layout.dialog_schedule_type_select, null, false, component);
  }

  public static DialogScheduleTypeSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogScheduleTypeSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a dialog_schedule_type_select layout.
    return (DialogScheduleTypeSelectBinding)bind(component, view, R.layout.dialog_schedule_type_select);
  }
}
