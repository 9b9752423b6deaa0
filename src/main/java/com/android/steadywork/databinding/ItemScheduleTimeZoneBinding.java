/*
 * Inflates or wraps the time zone list row and exposes its ConstraintLayout root, the checked
 * marker and zone name TextViews, and a divider view. bind resolves the three children in the
 * order iv_checked, tv_time_zone_name, view_divider and throws on the first one that is absent.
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

public final class ItemScheduleTimeZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivChecked;

  @NonNull
  public final TextView tvTimeZoneName;

  @NonNull
  public final View viewDivider;

  private ItemScheduleTimeZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivChecked, @NonNull TextView tvTimeZoneName, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.tvTimeZoneName = tvTimeZoneName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // addView then attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_schedule_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleTimeZoneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error path, with
    // id still naming the view that was not found.
    missingId: {
      id = R.id.iv_checked;
      TextView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tv_time_zone_name;
      TextView tvTimeZoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZoneName == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemScheduleTimeZoneBinding((ConstraintLayout) rootView, ivChecked, tvTimeZoneName,
          viewDivider);
    }
    // getResourceName turns the numeric id into its resource name for the message, for example a
    // name ending in view_divider when only the divider is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
