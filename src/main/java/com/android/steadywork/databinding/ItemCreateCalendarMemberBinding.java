/*
 * Inflates or wraps the calendar-member row layout and exposes its eight child views as typed
 * final fields. Both inflate overloads end in bind. bind looks up each view by id under the given
 * root. It then either builds the binding or throws, naming the first id it could not find. The
 * root is stored as a ConstraintLayout, so bind needs a root of that class. The fields are final,
 * so one binding stays tied to one inflated row.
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
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

/**
 * Holds the row's views for callers, who reach the top-level view through getRoot.
 */
public final class ItemCreateCalendarMemberBinding implements ViewBinding {
  /**
   * Private so callers go through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivNoTypeWarning;

  @NonNull
  public final FastImageView ivRightArrow;

  /**
   * Typed as plain View, so bind only checks that a view with this id exists, whatever its class.
   */
  @NonNull
  public final View rowDivider;

  /**
   * Typed as TagView rather than TextView, although it shares the tv prefix with the text fields
   * below.
   */
  @NonNull
  public final TagView tvMeetingCompany;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemCreateCalendarMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView ivAvatar, @NonNull FastImageView ivNoTypeWarning,
      @NonNull FastImageView ivRightArrow, @NonNull View rowDivider,
      @NonNull TagView tvMeetingCompany, @NonNull TextView tvPermission,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivNoTypeWarning = ivNoTypeWarning;
    this.ivRightArrow = ivRightArrow;
    this.rowDivider = rowDivider;
    this.tvMeetingCompany = tvMeetingCompany;
    this.tvPermission = tvPermission;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemCreateCalendarMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateCalendarMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because true would make inflate return the
    // parent and bind would then search the parent instead of the row. Passing the parent still
    // lets it supply layout params.
    View root = inflater.inflate(R.layout.item_create_calendar_member, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps a view that is already inflated. Any absent child ends in a NullPointerException whose
   * message ends with that view's resource name.
   */
  @NonNull
  public static ItemCreateCalendarMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the constructor and falls to the error path, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.ivAvatar;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      FastImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_no_type_warning;
      FastImageView ivNoTypeWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivNoTypeWarning == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      FastImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.rowDivider;
      View rowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowDivider == null) {
        break missingId;
      }

      id = R.id.tvMeetingCompany;
      TagView tvMeetingCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingCompany == null) {
        break missingId;
      }

      id = R.id.tvPermission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and that happens
      // only after all eight lookups have passed.
      return new ItemCreateCalendarMemberBinding((ConstraintLayout) rootView, ivAvatar,
          ivNoTypeWarning, ivRightArrow, rowDivider, tvMeetingCompany, tvPermission, tvSubtitle,
          tvTitle);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
