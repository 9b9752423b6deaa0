/*
 * Holds the views of the chat-history calendar day cell after checking that each required child
 * exists. Both inflate overloads inflate calendar_day_item_chat_history and pass the root to bind.
 * bind looks up the children in a fixed order and either builds the binding or throws, naming the
 * first absent id.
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

public final class CalendarDayItemChatHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCalendarDay;

  @NonNull
  public final ConstraintLayout clCalendarDayRoot;

  @NonNull
  public final TextView exOneDayText;

  /**
   * rootView and clCalendarDayRoot receive the same object from bind.
   */
  private CalendarDayItemChatHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCalendarDay, @NonNull ConstraintLayout clCalendarDayRoot,
      @NonNull TextView exOneDayText) {
    this.rootView = rootView;
    this.clCalendarDay = clCalendarDay;
    this.clCalendarDayRoot = clCalendarDayRoot;
    this.exOneDayText = exOneDayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards still lets parent supply
    // layout params. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.calendar_day_item_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayItemChatHistoryBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.cl_calendar_day;
      ConstraintLayout clCalendarDay = ViewBindings.findChildViewById(rootView, R.id.cl_calendar_day);
      if (clCalendarDay == null) {
        break missingId;
      }

      // The root is itself the day-root layout, so no lookup is needed and it cannot be missing.
      ConstraintLayout clCalendarDayRoot = (ConstraintLayout) rootView;

      id = R.id.exOneDayText;
      TextView exOneDayText = ViewBindings.findChildViewById(rootView, R.id.exOneDayText);
      if (exOneDayText == null) {
        break missingId;
      }

      return new CalendarDayItemChatHistoryBinding((ConstraintLayout) rootView, clCalendarDay,
          clCalendarDayRoot, exOneDayText);
    }
    // Reaching here means a lookup failed. getResourceName turns the stored id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
