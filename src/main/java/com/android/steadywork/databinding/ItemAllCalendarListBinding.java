/*
 * View binding for one row of the all-calendar list: a ConstraintLayout root with an end icon, a
 * CircleCheckView selector, a TagView company tag, and title and subtitle texts. inflate builds
 * the row detached, adds it to the parent on request, and then calls bind. bind resolves the five
 * children in a fixed order. The first one not found raises a NullPointerException that names its
 * id. The root is cast only after all five are found.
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
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

public final class ItemAllCalendarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView ivEndIcon;

  @NonNull
  public final CircleCheckView ivSelect;

  @NonNull
  public final TagView tagCompanyName;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemAllCalendarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView ivEndIcon, @NonNull CircleCheckView ivSelect,
      @NonNull TagView tagCompanyName, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEndIcon = ivEndIcon;
    this.ivSelect = ivSelect;
    this.tagCompanyName = tagCompanyName;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment is deferred, so bind receives the row
    // root.
    View root = inflater.inflate(R.layout.item_all_calendar_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllCalendarListBinding bind(@NonNull View rootView) {
    // id always holds the most recently searched id, which the error path reports.
    int id;
    missingId: {
      // Lookups run in the order ivEndIcon, ivSelect, tagCompanyName, tvSubtitle, tvTitle; if both
      // ivSelect and tvTitle are missing, only ivSelect is reported.
      id = R.id.ivEndIcon;
      FastImageView ivEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEndIcon == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      // findChildViewById is generic, so a view with this id but of another type throws
      // ClassCastException at this assignment rather than returning null.
      CircleCheckView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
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

      // The root cast comes last; a root that is not a ConstraintLayout fails only after every
      // child lookup has succeeded.
      return new ItemAllCalendarListBinding((ConstraintLayout) rootView, ivEndIcon, ivSelect,
          tagCompanyName, tvSubtitle, tvTitle);
    }
    // The message ends with the resource's type/entry, for example id/tvTitle when only the title
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
