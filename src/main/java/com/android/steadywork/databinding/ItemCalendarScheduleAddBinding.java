/*
 * Holds the two views of the add-schedule item; the root ConstraintLayout also serves as
 * clScheduleItemAddRoot. Inflation always goes through bind, which checks that the one child view
 * exists and otherwise fails fast with the missing resource name.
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

public final class ItemCalendarScheduleAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clScheduleItemAddRoot;

  @NonNull
  public final TextView tvNewSchedule;

  private ItemCalendarScheduleAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clScheduleItemAddRoot, @NonNull TextView tvNewSchedule) {
    this.rootView = rootView;
    this.clScheduleItemAddRoot = clScheduleItemAddRoot;
    this.tvNewSchedule = tvNewSchedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarScheduleAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarScheduleAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and is never attached here; attaching happens once
    // below, so attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_calendar_schedule_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarScheduleAddBinding bind(@NonNull View rootView) {
    // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
    // here.
    ConstraintLayout clScheduleItemAddRoot = (ConstraintLayout) rootView;

    TextView tvNewSchedule = ViewBindings.findChildViewById(rootView, R.id.tvNewSchedule);
    if (tvNewSchedule == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.tvNewSchedule);
      // The message carries the full resource name of tvNewSchedule, so a layout that lacks it is
      // easy to spot.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemCalendarScheduleAddBinding((ConstraintLayout) rootView, clScheduleItemAddRoot,
        tvNewSchedule);
  }
}
