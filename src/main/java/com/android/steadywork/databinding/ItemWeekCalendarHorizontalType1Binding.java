/*
 * Binds one schedule item of the horizontal week calendar: a busy-state image, a schedule-type
 * icon view, and time and title texts. The root ConstraintLayout is stored both as the private
 * rootView returned by getRoot and as the public field root. inflate inflates without attaching,
 * adds the view to parent only when asked, then calls bind. bind looks up the four child ids in a
 * fixed order and stops at the first one missing. It throws a NullPointerException with that id's
 * resource name, so no half-filled binding is ever returned.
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
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView;
import com.yz.fastimage.FastImageView;

public final class ItemWeekCalendarHorizontalType1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView ivIsBusy;

  @NonNull
  public final ScheduleTitleTypeIconView ivScheduleType;

  /**
   * This is the same object as rootView, exposed publicly so callers can reach the root without
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvScheduleTime;

  @NonNull
  public final TextView tvScheduleTitle;

  private ItemWeekCalendarHorizontalType1Binding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView ivIsBusy, @NonNull ScheduleTitleTypeIconView ivScheduleType,
      @NonNull ConstraintLayout root, @NonNull TextView tvScheduleTime,
      @NonNull TextView tvScheduleTitle) {
    this.rootView = rootView;
    this.ivIsBusy = ivIsBusy;
    this.ivScheduleType = ivScheduleType;
    this.root = root;
    this.tvScheduleTime = tvScheduleTime;
    this.tvScheduleTitle = tvScheduleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekCalendarHorizontalType1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach give a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekCalendarHorizontalType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item's root, not the parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.item_week_calendar_horizontal_type1, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekCalendarHorizontalType1Binding bind(@NonNull View rootView) {
    // id always holds the most recently tried id, which the failure path uses for its message.
    int id;
    missingId: {
      id = R.id.iv_is_busy;
      FastImageView ivIsBusy = ViewBindings.findChildViewById(rootView, id);
      if (ivIsBusy == null) {
        break missingId;
      }

      id = R.id.iv_schedule_type;
      // The lookup is typed to ScheduleTitleTypeIconView, so the view under this id must be that
      // class.
      ScheduleTitleTypeIconView ivScheduleType = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleType == null) {
        break missingId;
      }

      // The root needs no lookup and so cannot cause a missing-id failure. A root of another type
      // fails this cast with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Example: if tvScheduleTime is absent, the break leaves id at R.id.tvScheduleTime and
      // tvScheduleTitle is never checked. The message then names tvScheduleTime.
      id = R.id.tvScheduleTime;
      TextView tvScheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTime == null) {
        break missingId;
      }

      id = R.id.tvScheduleTitle;
      TextView tvScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as the public root field.
      return new ItemWeekCalendarHorizontalType1Binding((ConstraintLayout) rootView, ivIsBusy,
          ivScheduleType, root, tvScheduleTime, tvScheduleTitle);
    }
    // getResourceName gives the full package:id/entry name for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
