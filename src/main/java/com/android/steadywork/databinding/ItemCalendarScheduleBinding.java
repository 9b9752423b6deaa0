/*
 * Holds the views of the calendar schedule item and checks that each one exists when binding.
 * inflate builds the view tree and always calls bind, which looks up nine child views in a fixed
 * order inside a labeled block. The first missing view breaks out, and the id left in the shared
 * local names it in the thrown exception. The root ConstraintLayout is reachable both through
 * getRoot and as clScheduleItemRoot.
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
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

public final class ItemCalendarScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clScheduleItemRoot;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final FastImageView ivMySchedule;

  @NonNull
  public final ScheduleTitleTypeIconView ivScheduleType;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TagView tvScheduleCompany;

  @NonNull
  public final TextView tvScheduleDescription;

  @NonNull
  public final TextView tvScheduleTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View verticalLine;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private ItemCalendarScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clScheduleItemRoot, @NonNull ConstraintLayout clTime,
      @NonNull FastImageView ivMySchedule, @NonNull ScheduleTitleTypeIconView ivScheduleType,
      @NonNull TextView tvEnd, @NonNull TagView tvScheduleCompany,
      @NonNull TextView tvScheduleDescription, @NonNull TextView tvScheduleTitle,
      @NonNull TextView tvTime, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.clScheduleItemRoot = clScheduleItemRoot;
    this.clTime = clTime;
    this.ivMySchedule = ivMySchedule;
    this.ivScheduleType = ivScheduleType;
    this.tvEnd = tvEnd;
    this.tvScheduleCompany = tvScheduleCompany;
    this.tvScheduleDescription = tvScheduleDescription;
    this.tvScheduleTitle = tvScheduleTitle;
    this.tvTime = tvTime;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens once below, and attachToParent
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_calendar_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarScheduleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and read only after a break, so it always holds the id that
    // failed.
    missingId: {
      // The root is the item container itself; a root that is not a ConstraintLayout throws
      // ClassCastException before any lookup.
      ConstraintLayout clScheduleItemRoot = (ConstraintLayout) rootView;

      // Lookup order decides which view is reported. If clTime exists but ivMySchedule does not,
      // id ends as R.id.ivMySchedule and the later checks never run.
      id = R.id.clTime;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.ivMySchedule;
      FastImageView ivMySchedule = ViewBindings.findChildViewById(rootView, id);
      if (ivMySchedule == null) {
        break missingId;
      }

      id = R.id.ivScheduleType;
      ScheduleTitleTypeIconView ivScheduleType = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleType == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      // Typed as TagView, so a view of another class under this id throws ClassCastException on
      // assignment.
      id = R.id.tvScheduleCompany;
      TagView tvScheduleCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleCompany == null) {
        break missingId;
      }

      id = R.id.tvScheduleDescription;
      TextView tvScheduleDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleDescription == null) {
        break missingId;
      }

      id = R.id.tvScheduleTitle;
      TextView tvScheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // A plain View, so a view of any class under this id passes.
      id = R.id.verticalLine;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; rootView is passed twice, as the private root
      // and as clScheduleItemRoot.
      return new ItemCalendarScheduleBinding((ConstraintLayout) rootView, clScheduleItemRoot,
          clTime, ivMySchedule, ivScheduleType, tvEnd, tvScheduleCompany, tvScheduleDescription,
          tvScheduleTitle, tvTime, verticalLine);
    }
    // Reached only through break missingId; getResourceName turns the failing id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
