/*
 * Binds the calendar month/year dropdown: a FrameLayout root holding a dismiss image, a picker
 * panel, month and year WheelViews, a timepicker row and a dim view. Callers reach it through
 * either inflate overload, or pass an already inflated root to bind. Every route ends in bind,
 * which resolves each child once and keeps the references in public final fields. The root doubles
 * as the llMonthYearDropdownRoot field, so that field and getRoot() return the same object.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.contrarywind.view.WheelView;
import com.yz.fastimage.FastImageView;

public final class PickerviewCalendarMonthYearDropdownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FastImageView ivPickerDismiss;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * a child lookup.
   */
  @NonNull
  public final FrameLayout llMonthYearDropdownRoot;

  @NonNull
  public final LinearLayout llPickerPanel;

  @NonNull
  public final WheelView month;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final View viewDimBelow;

  @NonNull
  public final WheelView year;

  private PickerviewCalendarMonthYearDropdownBinding(@NonNull FrameLayout rootView,
      @NonNull FastImageView ivPickerDismiss, @NonNull FrameLayout llMonthYearDropdownRoot,
      @NonNull LinearLayout llPickerPanel, @NonNull WheelView month,
      @NonNull LinearLayout timepicker, @NonNull View viewDimBelow, @NonNull WheelView year) {
    this.rootView = rootView;
    this.ivPickerDismiss = ivPickerDismiss;
    this.llMonthYearDropdownRoot = llMonthYearDropdownRoot;
    this.llPickerPanel = llPickerPanel;
    this.month = month;
    this.timepicker = timepicker;
    this.viewDimBelow = viewDimBelow;
    this.year = year;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewCalendarMonthYearDropdownBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Works like inflate(inflater, null, false): the root gets no parent layout params and is left
    // detached, so the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewCalendarMonthYearDropdownBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params,
    // and the attach step below then adds it exactly once.
    View root = inflater.inflate(R.layout.pickerview_calendar_month_year_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewCalendarMonthYearDropdownBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID so the exception can name it.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so when both month and year are
    // absent the exception names only month.
    missingId: {
      id = R.id.iv_picker_dismiss;
      FastImageView ivPickerDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivPickerDismiss == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, so this step cannot break out. A root that is
      // not a FrameLayout throws ClassCastException here, before the remaining lookups run.
      FrameLayout llMonthYearDropdownRoot = (FrameLayout) rootView;

      id = R.id.ll_picker_panel;
      LinearLayout llPickerPanel = ViewBindings.findChildViewById(rootView, id);
      if (llPickerPanel == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.view_dim_below;
      View viewDimBelow = ViewBindings.findChildViewById(rootView, id);
      if (viewDimBelow == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      return new PickerviewCalendarMonthYearDropdownBinding((FrameLayout) rootView, ivPickerDismiss,
          llMonthYearDropdownRoot, llPickerPanel, month, timepicker, viewDimBelow, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in package:type/entry form, ending in id/month
    // when the month wheel is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
