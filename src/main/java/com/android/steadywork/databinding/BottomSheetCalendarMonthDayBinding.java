/*
 * Declares the view fields of the calendar month-day bottom sheet and the static factories that
 * create a binding for it. Each non-deprecated factory supplies the default binding component and
 * delegates to a deprecated overload. That overload inflates or binds
 * R.layout.bottom_sheet_calendar_month_day through ViewDataBinding. Subclasses pass the resolved
 * views to the constructor, which stores them in final public fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class BottomSheetCalendarMonthDayBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivClose;

  @NonNull
  public final LinearLayout llSheetRoot;

  @NonNull
  public final RecyclerView rvSchedules;

  @NonNull
  public final TextView tvDayNum;

  @NonNull
  public final TextView tvMonthYear;

  @NonNull
  public final TextView tvNewSchedule;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already resolved from the inflated layout.
   */
  public BottomSheetCalendarMonthDayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivClose, LinearLayout llSheetRoot,
      RecyclerView rvSchedules, TextView tvDayNum, TextView tvMonthYear, TextView tvNewSchedule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llSheetRoot = llSheetRoot;
    this.rvSchedules = rvSchedules;
    this.tvDayNum = tvDayNum;
    this.tvMonthYear = tvMonthYear;
    this.tvNewSchedule = tvNewSchedule;
  }

  @NonNull
  public static BottomSheetCalendarMonthDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetCalendarMonthDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the root gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetCalendarMonthDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetCalendarMonthDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root, if
    // given, only supplies layout params.
    return ViewDataBinding.<BottomSheetCalendarMonthDayBinding>inflateInternal(inflater, R.layout.bottom_sheet_calendar_month_day, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BottomSheetCalendarMonthDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetCalendarMonthDayBinding>inflateInternal(inflater, R.layout.bottom_sheet_calendar_month_day, null, false, component);
  }

  @Deprecated
  @NonNull
  public static BottomSheetCalendarMonthDayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, and the result of ViewDataBinding.bind is cast to
    // this type.
    return (BottomSheetCalendarMonthDayBinding)bind(component, view, R.layout.bottom_sheet_calendar_month_day);
  }
}
