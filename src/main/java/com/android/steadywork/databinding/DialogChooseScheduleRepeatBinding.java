/*
 * Holds typed references to the ten views of the schedule-repeat dialog layout, and offers static
 * factories to inflate or bind that layout. The views include the end-time row, its time and
 * stop-remind labels, and an arrow image. The short overloads fill in DataBindingUtil's default
 * component and forward to deprecated overloads. Those overloads pass the layout id to
 * ViewDataBinding, which builds the concrete subclass, and the subclass gives the located views to
 * the constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogChooseScheduleRepeatBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEndTime;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final FastImageView ivRightArrow;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvRemindTime;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvStopRemind;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vHeaderDivider;

  /**
   * Only the concrete subclass calls this, passing already found views in the order of these
   * parameters. The fields are final, so each binding keeps the same ten views for its lifetime.
   */
  public DialogChooseScheduleRepeatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clEndTime, ConstraintLayout clHeader,
      FastImageView ivRightArrow, LinearLayout llRoot, RecyclerView rvRemindTime, TextView tvCancel,
      TextView tvConfirm, TextView tvStopRemind, TextView tvTime, View vHeaderDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEndTime = clEndTime;
    this.clHeader = clHeader;
    this.ivRightArrow = ivRightArrow;
    this.llRoot = llRoot;
    this.rvRemindTime = rvRemindTime;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvStopRemind = tvStopRemind;
    this.tvTime = tvTime;
    this.vHeaderDivider = vHeaderDivider;
  }

  @NonNull
  public static DialogChooseScheduleRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this gives the same result as the four-argument overload
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChooseScheduleRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches; the caller must add the returned root to its
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogChooseScheduleRepeatBinding bind(@NonNull View view) {
    // The view must be the root of the schedule-repeat layout, because the two-argument overload
    // binds against that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChooseScheduleRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Gives the layout id to the library, which inflates the layout and returns its matching
    // binding. attachToRoot decides whether the views join root.
    return ViewDataBinding.<DialogChooseScheduleRepeatBinding>inflateInternal(inflater, R.layout.dialog_choose_schedule_repeat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogChooseScheduleRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<DialogChooseScheduleRepeatBinding>inflateInternal(inflater, R.layout.dialog_choose_schedule_repeat, null, false, component);
  }

  @Deprecated
  public static DialogChooseScheduleRepeatBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result to this dialog's binding type.
    return (DialogChooseScheduleRepeatBinding)bind(component, view, R.layout.dialog_choose_schedule_repeat);
  }
}
