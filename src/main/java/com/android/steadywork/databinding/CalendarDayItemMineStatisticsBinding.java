/*
 * Holds the views of the statistics calendar day cell: the day text, a day container and three
 * work dots. inflate produces calendar_day_item_mine_statistics and passes the root to bind. bind
 * checks each required child by id, then returns the binding or throws with the name of the first
 * missing one.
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

public final class CalendarDayItemMineStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the cl_calendar_day id may sit on any view class in this layout.
   */
  @NonNull
  public final View clCalendarDay;

  @NonNull
  public final TextView exOneDayText;

  /**
   * The three dot views are each required, and none may be left out of the layout.
   */
  @NonNull
  public final View viewWorkDot1;

  @NonNull
  public final View viewWorkDot2;

  @NonNull
  public final View viewWorkDot3;

  /**
   * Private so instances come only from bind, after every child was found.
   */
  private CalendarDayItemMineStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clCalendarDay, @NonNull TextView exOneDayText, @NonNull View viewWorkDot1,
      @NonNull View viewWorkDot2, @NonNull View viewWorkDot3) {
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
  public static CalendarDayItemMineStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayItemMineStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation via addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_day_item_mine_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayItemMineStatisticsBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be reported by name
    int id;
    // A failed lookup breaks out here, with id naming the missing view.
    missingId: {
      id = R.id.cl_calendar_day;
      // The root is not bound to a separate field here, so only the five children are checked.
      View clCalendarDay = ViewBindings.findChildViewById(rootView, R.id.cl_calendar_day);
      if (clCalendarDay == null) {
        break missingId;
      }

      id = R.id.exOneDayText;
      TextView exOneDayText = ViewBindings.findChildViewById(rootView, R.id.exOneDayText);
      if (exOneDayText == null) {
        break missingId;
      }

      id = R.id.viewWorkDot1;
      View viewWorkDot1 = ViewBindings.findChildViewById(rootView, R.id.viewWorkDot1);
      if (viewWorkDot1 == null) {
        break missingId;
      }

      id = R.id.viewWorkDot2;
      View viewWorkDot2 = ViewBindings.findChildViewById(rootView, R.id.viewWorkDot2);
      if (viewWorkDot2 == null) {
        break missingId;
      }

      id = R.id.viewWorkDot3;
      View viewWorkDot3 = ViewBindings.findChildViewById(rootView, R.id.viewWorkDot3);
      if (viewWorkDot3 == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups pass. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new CalendarDayItemMineStatisticsBinding((ConstraintLayout) rootView, clCalendarDay,
          exOneDayText, viewWorkDot1, viewWorkDot2, viewWorkDot3);
    }
    // For example, if viewWorkDot2 is absent, id is R.id.viewWorkDot2 and viewWorkDot3 is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
