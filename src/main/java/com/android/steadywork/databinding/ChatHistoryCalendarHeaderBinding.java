/*
 * Binds chat_history_calendar_header, a ConstraintLayout root holding a divider view and a text
 * view. inflate builds the tree and passes the root to bind, which finds both children by ID. bind
 * returns a binding only when both are present, and otherwise throws with the resource name of the
 * first one missing.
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

public final class ChatHistoryCalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View calendarDivider;

  @NonNull
  public final TextView exTwoHeaderText;

  private ChatHistoryCalendarHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View calendarDivider, @NonNull TextView exTwoHeaderText) {
    this.rootView = rootView;
    this.calendarDivider = calendarDivider;
    this.exTwoHeaderText = exTwoHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHistoryCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHistoryCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params. attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.chat_history_calendar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHistoryCalendarHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it on calendarDivider or
    // exTwoHeaderText, whichever was not found first.
    missingId: {
      id = R.id.calendarDivider;
      View calendarDivider = ViewBindings.findChildViewById(rootView, id);
      if (calendarDivider == null) {
        break missingId;
      }

      id = R.id.exTwoHeaderText;
      TextView exTwoHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (exTwoHeaderText == null) {
        break missingId;
      }

      // The root is cast unchecked to ConstraintLayout. Any other root type throws
      // ClassCastException rather than the missing-view error.
      return new ChatHistoryCalendarHeaderBinding((ConstraintLayout) rootView, calendarDivider,
          exTwoHeaderText);
    }
    // getResourceName gives the package:type/name form of id for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
