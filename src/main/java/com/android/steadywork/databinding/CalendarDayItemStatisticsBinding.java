/*
 * Binds the child views of the calendar_day_item_statistics layout. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up a container, a text view and three
 * plain views by ID, always in the same order, and keeps them in final fields. Construction
 * happens only after every lookup has succeeded, so a binding instance never holds a null child.
 * getRoot returns the same root view that bind received.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class CalendarDayItemStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCalendarDay;

  @NonNull
  public final TextView exOneDayText;

  @NonNull
  public final View viewWorkDot1;

  @NonNull
  public final View viewWorkDot2;

  @NonNull
  public final View viewWorkDot3;

  private CalendarDayItemStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCalendarDay, @NonNull TextView exOneDayText,
      @NonNull View viewWorkDot1, @NonNull View viewWorkDot2, @NonNull View viewWorkDot3) {
    this.rootView = rootView;
    this.clCalendarDay = clCalendarDay;
    this.exOneDayText = exOneDayText;
    this.viewWorkDot1 = viewWorkDot1;
    this.viewWorkDot2 = viewWorkDot2;
    this.viewWorkDot3 = viewWorkDot3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayItemStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayItemStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater take layout params from the
    // parent without adding the view yet. The view is added just below, and only on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_day_item_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayItemStatisticsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id always holds the ID of the last lookup tried, so after a break it names the view that was
    // not found.
    missingId: {
      id = R.id.cl_calendar_day;
      ConstraintLayout clCalendarDay = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarDay == null) {
        break missingId;
      }

      id = R.id.exOneDayText;
      TextView exOneDayText = ViewBindings.findChildViewById(rootView, id);
      if (exOneDayText == null) {
        break missingId;
      }

      id = R.id.viewWorkDot1;
      View viewWorkDot1 = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkDot1 == null) {
        break missingId;
      }

      id = R.id.viewWorkDot2;
      View viewWorkDot2 = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkDot2 == null) {
        break missingId;
      }

      id = R.id.viewWorkDot3;
      View viewWorkDot3 = ViewBindings.findChildViewById(rootView, id);
      if (viewWorkDot3 == null) {
        break missingId;
      }

      // The root is cast without a check: a layout whose root is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new CalendarDayItemStatisticsBinding((ConstraintLayout) rootView, clCalendarDay,
          exOneDayText, viewWorkDot1, viewWorkDot2, viewWorkDot3);
    }
    // getResourceName turns the int ID into its package:type/name form, so the message names the
    // view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
