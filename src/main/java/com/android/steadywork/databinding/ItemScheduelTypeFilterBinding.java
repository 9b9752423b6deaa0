/*
 * Wraps one row of the schedule-type filter list, exposing its type icon, company tag, title,
 * subtitle and selection circle. inflate builds the row from the layout and passes the root to
 * bind. bind resolves the five children in order and either returns a complete holder or throws
 * naming the first view it could not find. The custom widget types come from the app's own widget
 * package.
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
import com.android.steadywork.app.widget.CircleCheckView;
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView;
import com.android.steadywork.app.widget.tagView.TagView;

/**
 * Fields are fixed at construction, and the root is kept private and exposed only through getRoot.
 */
public final class ItemScheduelTypeFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScheduleTitleTypeIconView ivScheduleIcon;

  @NonNull
  public final TagView tagCompanyName;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CircleCheckView viewSelect;

  /**
   * Private, so the only way to get an instance is through inflate or bind. Both of those reject a
   * layout that lacks any child.
   */
  private ItemScheduelTypeFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScheduleTitleTypeIconView ivScheduleIcon, @NonNull TagView tagCompanyName,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull CircleCheckView viewSelect) {
    this.rootView = rootView;
    this.ivScheduleIcon = ivScheduleIcon;
    this.tagCompanyName = tagCompanyName;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduelTypeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduelTypeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is done below so the binding is built
    // from the detached root either way.
    View root = inflater.inflate(R.layout.item_scheduel_type_filter, parent, false);
    // The parent must not be null when attaching, because addView is invoked on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduelTypeFilterBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported
    int id;
    // Lookups run in the order shown, and the first null breaks out with id pointing at that view.
    // For instance, a row missing both tagCompanyName and viewSelect reports only tagCompanyName.
    missingId: {
      id = R.id.ivScheduleIcon;
      ScheduleTitleTypeIconView ivScheduleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleIcon == null) {
        break missingId;
      }

      id = R.id.tagCompanyName;
      TagView tagCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tagCompanyName == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewSelect;
      CircleCheckView viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // The downcast requires a ConstraintLayout root. A different root type throws
      // ClassCastException here.
      return new ItemScheduelTypeFilterBinding((ConstraintLayout) rootView, ivScheduleIcon,
          tagCompanyName, tvSubtitle, tvTitle, viewSelect);
    }
    // Only reached via break, so id is the missing view's id, and getResourceName gives its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
