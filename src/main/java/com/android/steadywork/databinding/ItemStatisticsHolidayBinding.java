/*
 * Wraps the holiday row in statistics so callers get typed access to its title container, right
 * arrow, holiday state, punch title, time and a plain view child. The inflate overloads create the
 * tree and hand its root to bind. bind resolves each child by id in a fixed order and throws on
 * the first one that is absent, naming it by resource name.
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
import com.yz.fastimage.FastImageView;

public final class ItemStatisticsHolidayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root, because bind assigns the root view itself to this field.
   */
  @NonNull
  public final ConstraintLayout clPunchTitleContainer;

  @NonNull
  public final FastImageView ivRightArrow;

  @NonNull
  public final TextView tvHolidayState;

  @NonNull
  public final TextView tvPunchTitle;

  @NonNull
  public final TextView tvTime;

  /**
   * A child with id view, kept as plain View since only the base type is needed.
   */
  @NonNull
  public final View view;

  private ItemStatisticsHolidayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPunchTitleContainer, @NonNull FastImageView ivRightArrow,
      @NonNull TextView tvHolidayState, @NonNull TextView tvPunchTitle, @NonNull TextView tvTime,
      @NonNull View view) {
    this.rootView = rootView;
    this.clPunchTitleContainer = clPunchTitleContainer;
    this.ivRightArrow = ivRightArrow;
    this.tvHolidayState = tvHolidayState;
    this.tvPunchTitle = tvPunchTitle;
    this.tvTime = tvTime;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatisticsHolidayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root passed to bind is the row itself.
    View root = inflater.inflate(R.layout.item_statistics_holiday, parent, false);
    // When attaching, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticsHolidayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any missing child jumps past the constructor to the throw, with id naming that child.
    missingId: {
      // No lookup is done here, so this cast and the one in the constructor call both need the
      // layout root to be a ConstraintLayout.
      ConstraintLayout clPunchTitleContainer = (ConstraintLayout) rootView;

      // The ids mix snake_case and camelCase exactly as the layout declares them, so renaming one
      // in the XML means changing the matching constant here.
      id = R.id.iv_right_arrow;
      FastImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_holiday_state;
      TextView tvHolidayState = ViewBindings.findChildViewById(rootView, id);
      if (tvHolidayState == null) {
        break missingId;
      }

      id = R.id.tvPunchTitle;
      TextView tvPunchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPunchTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemStatisticsHolidayBinding((ConstraintLayout) rootView, clPunchTitleContainer,
          ivRightArrow, tvHolidayState, tvPunchTitle, tvTime, view);
    }
    // For example, if tvTime is missing, the message ends in id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
