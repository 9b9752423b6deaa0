/*
 * Binds an inflated create-calendar tab item whose ConstraintLayout root is also the schedule-type
 * filter container, plus one text view for the type label. inflate creates the layout detached and
 * optionally adds it to the parent, then calls bind. bind takes the root as the filter container
 * and requires the text child by id, throwing a NullPointerException that names it if it is
 * absent.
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

/**
 * A view Binding object class for the layout file {@link R.layout.item_schedule_list_tab_create_calendar}.
 */
public final class ItemScheduleListTabCreateCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFilterScheduleType;

  @NonNull
  public final TextView tvScheduleType;

  private ItemScheduleListTabCreateCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFilterScheduleType, @NonNull TextView tvScheduleType) {
    this.rootView = rootView;
    this.clFilterScheduleType = clFilterScheduleType;
    this.tvScheduleType = tvScheduleType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleListTabCreateCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleListTabCreateCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so bind always gets the inflated root; a requested attach happens
    // through addView.
    View root = inflater.inflate(R.layout.item_schedule_list_tab_create_calendar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleListTabCreateCalendarBinding bind(@NonNull View rootView) {
    // The root doubles as clFilterScheduleType, so that field and getRoot return the same object.
    // The cast throws ClassCastException before any lookup if the root is not a ConstraintLayout.
    ConstraintLayout clFilterScheduleType = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // This is the only child lookup, so the error path can only report tv_schedule_type.
      id = R.id.tv_schedule_type;
      TextView tvScheduleType = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleType == null) {
        break missingId;
      }

      return new ItemScheduleListTabCreateCalendarBinding((ConstraintLayout) rootView,
          clFilterScheduleType, tvScheduleType);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
