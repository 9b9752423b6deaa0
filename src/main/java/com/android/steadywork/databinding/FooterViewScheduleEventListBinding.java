/*
 * Binds the footer_view_schedule_event_list layout, whose root ConstraintLayout is exposed as
 * clScheduleItemAddRoot and whose single required child is the tvNewSchedule text view. With only
 * one lookup, bind checks it directly and throws at once, with no labeled block.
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

public final class FooterViewScheduleEventListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clScheduleItemAddRoot;

  @NonNull
  public final TextView tvNewSchedule;

  private FooterViewScheduleEventListBinding(@NonNull ConstraintLayout rootView,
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
  public static FooterViewScheduleEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterViewScheduleEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false, so the inflater only derives layout params from parent. addView
    // then attaches the view when asked, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.footer_view_schedule_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterViewScheduleEventListBinding bind(@NonNull View rootView) {
    ConstraintLayout clScheduleItemAddRoot = (ConstraintLayout) rootView;

    // If tvNewSchedule is absent, the error message carries its resource name, so the failure
    // points at the layout id instead of at a later null dereference.
    int id = R.id.tvNewSchedule;
    TextView tvNewSchedule = ViewBindings.findChildViewById(rootView, id);
    if (tvNewSchedule == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FooterViewScheduleEventListBinding((ConstraintLayout) rootView,
        clScheduleItemAddRoot, tvNewSchedule);
  }
}
