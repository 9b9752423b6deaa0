/*
 * Binds the remind-time dialog row layout to typed fields: inflate loads the layout and hands the
 * root to bind, which finds each child by id and builds the holder. bind checks five views in a
 * fixed order and stops at the first one that is absent. It then throws with that view's resource
 * name instead of returning a partly filled binding.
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
import com.yz.fastimage.FastImageView;

public final class ItemRemindTimeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView ivCheck;

  @NonNull
  public final FastImageView ivDelete;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final TextView tvCustomTag;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, and only after every view has been found, so each field is non-null once
   * it is built.
   */
  private ItemRemindTimeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView ivCheck, @NonNull FastImageView ivDelete,
      @NonNull LinearLayout llLeft, @NonNull TextView tvCustomTag, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivDelete = ivDelete;
    this.llLeft = llLeft;
    this.tvCustomTag = tvCustomTag;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemindTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemindTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater read layout params from it
    // without adding the view. Adding is done by hand below.
    View root = inflater.inflate(R.layout.item_remind_time_dialog, parent, false);
    // The parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemindTimeDialogBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the view that was
    // missing. For example, if ivCheck is found but ivDelete is not, id holds R.id.ivDelete and
    // the message names that view. Only the first missing view is reported.
    missingId: {
      id = R.id.ivCheck;
      FastImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      FastImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.tvCustomTag;
      TextView tvCustomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTag == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException.
      return new ItemRemindTimeDialogBinding((ConstraintLayout) rootView, ivCheck, ivDelete,
          llLeft, tvCustomTag, tvTime);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
