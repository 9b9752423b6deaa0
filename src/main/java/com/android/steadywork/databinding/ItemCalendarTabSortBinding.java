/*
 * Holds the views of the calendar tab sort row, whose FrameLayout root is returned only through
 * getRoot. bind looks up five child views in order and, through the labeled block, reports the
 * first missing one by resource name. inflate always routes through bind, so every binding it
 * returns has all five views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class ItemCalendarTabSortBinding implements ViewBinding {
  /**
   * No public field aliases the root; flIconCircle is a child FrameLayout, not the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flIconCircle;

  @NonNull
  public final FastImageView ivDragHandle;

  @NonNull
  public final FastImageView ivRowIcon;

  @NonNull
  public final ConstraintLayout rowContainer;

  @NonNull
  public final TextView tvRowTitle;

  private ItemCalendarTabSortBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flIconCircle, @NonNull FastImageView ivDragHandle,
      @NonNull FastImageView ivRowIcon, @NonNull ConstraintLayout rowContainer,
      @NonNull TextView tvRowTitle) {
    this.rootView = rootView;
    this.flIconCircle = flIconCircle;
    this.ivDragHandle = ivDragHandle;
    this.ivRowIcon = ivRowIcon;
    this.rowContainer = rowContainer;
    this.tvRowTitle = tvRowTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarTabSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarTabSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens once below, and attachToParent
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_calendar_tab_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarTabSortBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception after the block names the first absent
    // view, for example R.id.iv_row_icon if the two before it were found.
    missingId: {
      // The root is not cast before the lookups; the FrameLayout cast happens only in the
      // constructor call below.
      id = R.id.fl_icon_circle;
      FrameLayout flIconCircle = ViewBindings.findChildViewById(rootView, id);
      if (flIconCircle == null) {
        break missingId;
      }

      id = R.id.iv_drag_handle;
      FastImageView ivDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivDragHandle == null) {
        break missingId;
      }

      id = R.id.iv_row_icon;
      FastImageView ivRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRowIcon == null) {
        break missingId;
      }

      id = R.id.row_container;
      ConstraintLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.tv_row_title;
      TextView tvRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRowTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all five lookups
      // have passed.
      return new ItemCalendarTabSortBinding((FrameLayout) rootView, flIconCircle, ivDragHandle,
          ivRowIcon, rowContainer, tvRowTitle);
    }
    // Reached only through break missingId, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
