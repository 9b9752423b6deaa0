/*
 * Holds the views of item_app_manage_range_tag: a LinearLayout root with a close frame, two
 * FastImageViews and a name label. inflate builds the layout detached, adds it to the parent if
 * asked, and hands the root to bind. bind finds each child by id and throws as soon as a required
 * one is missing. No tags, dirty flags or rebinds are involved; the fields are fixed at
 * construction.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class ItemAppManageRangeTagBinding implements ViewBinding {
  /**
   * Refers to the same object as llTag, because bind uses the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final FastImageView ivClose;

  @NonNull
  public final FastImageView ivType;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final TextView tvName;

  private ItemAppManageRangeTagBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flClose, @NonNull FastImageView ivClose, @NonNull FastImageView ivType,
      @NonNull LinearLayout llTag, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.ivClose = ivClose;
    this.ivType = ivType;
    this.llTag = llTag;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppManageRangeTagBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break leaves the failing id for the
    // exception message.
    missingId: {
      id = R.id.flClose;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.ivClose;
      FastImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivType;
      FastImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      // llTag is the root itself, not a child lookup. If the root is not a LinearLayout, the cast
      // throws ClassCastException.
      LinearLayout llTag = (LinearLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemAppManageRangeTagBinding((LinearLayout) rootView, flClose, ivClose, ivType,
          llTag, tvName);
    }
    // getResourceName gives the full package:type/name form of the id, which names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemAppManageRangeTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppManageRangeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually means bind always gets the
    // layout's own root. LayoutInflater would return the parent if it attached the view itself.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_app_manage_range_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
