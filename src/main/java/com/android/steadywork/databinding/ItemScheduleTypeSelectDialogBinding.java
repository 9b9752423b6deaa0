/*
 * Inflates or wraps the row used in the schedule type selection dialog, exposing its
 * ConstraintLayout root, a check image, a schedule type icon view, a company name tag and the type
 * label. inflate always builds an unattached view first and then calls bind. bind resolves the
 * four children in declaration order and either returns the holder or throws an exception naming
 * the first absent id.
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

public final class ItemScheduleTypeSelectDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView ivCheck;

  @NonNull
  public final ScheduleTitleTypeIconView ivScheduleType;

  @NonNull
  public final TagView tagCompanyName;

  @NonNull
  public final TextView tvScheduleType;

  private ItemScheduleTypeSelectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView ivCheck, @NonNull ScheduleTitleTypeIconView ivScheduleType,
      @NonNull TagView tagCompanyName, @NonNull TextView tvScheduleType) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivScheduleType = ivScheduleType;
    this.tagCompanyName = tagCompanyName;
    this.tvScheduleType = tvScheduleType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_type_select_dialog, parent, false);
    // attachToParent true requires a non-null parent; adding the view after inflation means bind
    // still receives the row root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleTypeSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. If ivScheduleType is missing, for instance, the block
    // breaks with id equal to R.id.ivScheduleType, and the ivCheck already found is discarded.
    missingId: {
      id = R.id.ivCheck;
      FastImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivScheduleType;
      ScheduleTitleTypeIconView ivScheduleType = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleType == null) {
        break missingId;
      }

      id = R.id.tagCompanyName;
      TagView tagCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tagCompanyName == null) {
        break missingId;
      }

      id = R.id.tvScheduleType;
      TextView tvScheduleType = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ItemScheduleTypeSelectDialogBinding((ConstraintLayout) rootView, ivCheck,
          ivScheduleType, tagCompanyName, tvScheduleType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
