/*
 * Gives typed access to the seven required child views of the item_message_attendance layout and
 * to its ConstraintLayout root. inflate creates the tree detached, optionally adds it to the given
 * parent, and passes the root to bind. bind checks each child in turn and either builds the holder
 * with all of them or throws a NullPointerException naming the first id it could not find.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.lihang.ShadowLayout;

public final class ItemMessageAttendanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvAttendanceContent;

  @NonNull
  public final TextView tvAttendanceTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Reached only from bind, so every field is known to be non-null once built.
   */
  private ItemMessageAttendanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llDetail, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView tvAttendanceContent, @NonNull TextView tvAttendanceTitle,
      @NonNull TextView tvTime, @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.llDetail = llDetail;
    this.shadowLayout = shadowLayout;
    this.tvAttendanceContent = tvAttendanceContent;
    this.tvAttendanceTitle = tvAttendanceTitle;
    this.tvTime = tvTime;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; attaching afterwards
    // with addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageAttendanceBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id naming the failed lookup; success returns from inside it,
    // so falling out of the block means a view is missing.
    missingId: {
      id = R.id.ll_detail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_attendance_content;
      TextView tvAttendanceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceContent == null) {
        break missingId;
      }

      id = R.id.tv_attendance_title;
      TextView tvAttendanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemMessageAttendanceBinding((ConstraintLayout) rootView, llDetail, shadowLayout,
          tvAttendanceContent, tvAttendanceTitle, tvTime, viewLine1, viewLine2);
    }
    // getResourceName yields the full name of the missing id, for example one ending in
    // id/ll_detail, so the failure points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
