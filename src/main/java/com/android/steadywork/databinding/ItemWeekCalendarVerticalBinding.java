/*
 * Holds direct references to the views of the item_week_calendar_vertical layout, so callers can
 * reach them without repeated lookups. Both inflate overloads inflate the layout and hand the new
 * view to bind. bind can also be called on a view inflated elsewhere: it looks up each required
 * child by id and builds the instance through the private constructor. A missing child makes bind
 * throw, so any binding it returns has every field non-null. Instances hold nothing beyond these
 * final view references.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class ItemWeekCalendarVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clScheduleArea;

  @NonNull
  public final View line;

  /**
   * Refers to the same object as rootView under a second, public name; bind fills both from one
   * cast.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvHorizontal;

  @NonNull
  public final TextView tvHorizontalDay;

  @NonNull
  public final TextView tvHorizontalMonth;

  @NonNull
  public final TextView tvHorizontalWeek;

  @NonNull
  public final FastImageView tvIsWork;

  @NonNull
  public final TextView tvMoreScheduleCount;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   */
  private ItemWeekCalendarVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout clScheduleArea,
      @NonNull View line, @NonNull ConstraintLayout root, @NonNull RecyclerView rvHorizontal,
      @NonNull TextView tvHorizontalDay, @NonNull TextView tvHorizontalMonth,
      @NonNull TextView tvHorizontalWeek, @NonNull FastImageView tvIsWork,
      @NonNull TextView tvMoreScheduleCount) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.clScheduleArea = clScheduleArea;
    this.line = line;
    this.root = root;
    this.rvHorizontal = rvHorizontal;
    this.tvHorizontalDay = tvHorizontalDay;
    this.tvHorizontalMonth = tvHorizontalMonth;
    this.tvHorizontalWeek = tvHorizontalWeek;
    this.tvIsWork = tvIsWork;
    this.tvMoreScheduleCount = tvMoreScheduleCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekCalendarVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekCalendarVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so the parent only supplies layout parameters and
    // attaching happens separately through addView. A caller passing attachToParent as true must
    // therefore supply a non-null parent.
    View root = inflater.inflate(R.layout.item_week_calendar_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekCalendarVerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each check breaks out of this labeled block at the first missing view, leaving id set to
    // that view's id; control reaches the return only when all nine lookups succeed. For example,
    // if tvHorizontalWeek is absent, id equals R.id.tvHorizontalWeek, the lookups after it never
    // run, and the code after the block reports that name.
    missingId: {
      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.clScheduleArea;
      ConstraintLayout clScheduleArea = ViewBindings.findChildViewById(rootView, id);
      if (clScheduleArea == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root comes from rootView itself rather than a lookup, so it needs no null check; the
      // cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rvHorizontal;
      RecyclerView rvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rvHorizontal == null) {
        break missingId;
      }

      id = R.id.tvHorizontalDay;
      TextView tvHorizontalDay = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalDay == null) {
        break missingId;
      }

      id = R.id.tvHorizontalMonth;
      TextView tvHorizontalMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalMonth == null) {
        break missingId;
      }

      id = R.id.tvHorizontalWeek;
      TextView tvHorizontalWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalWeek == null) {
        break missingId;
      }

      id = R.id.tvIsWork;
      FastImageView tvIsWork = ViewBindings.findChildViewById(rootView, id);
      if (tvIsWork == null) {
        break missingId;
      }

      id = R.id.tvMoreScheduleCount;
      TextView tvMoreScheduleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreScheduleCount == null) {
        break missingId;
      }

      return new ItemWeekCalendarVerticalBinding((ConstraintLayout) rootView, clHeader,
          clScheduleArea, line, root, rvHorizontal, tvHorizontalDay, tvHorizontalMonth,
          tvHorizontalWeek, tvIsWork, tvMoreScheduleCount);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
