/*
 * Gives typed access to the twelve required child views of the item_message_approve layout and to
 * its ConstraintLayout root. Both inflate overloads end in bind, which is the only path to the
 * private constructor. bind looks up each child by id in a fixed order and builds the holder only
 * when every lookup succeeds. Otherwise it throws on the first missing id, so a holder never
 * carries a null view, and its fields never change after construction.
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

public final class ItemMessageApproveBinding implements ViewBinding {
  /**
   * Private so callers reach the root through getRoot, which narrows the ViewBinding return type
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final LinearLayout llCostType;

  @NonNull
  public final LinearLayout llReason;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvCostType;

  @NonNull
  public final TextView tvInviteAddress;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private so instances come only from bind, after every argument has been checked for null.
   */
  private ItemMessageApproveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnApprove, @NonNull LinearLayout llCostType, @NonNull LinearLayout llReason,
      @NonNull LinearLayout llType, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView tvCostType, @NonNull TextView tvInviteAddress,
      @NonNull TextView tvItemTitle, @NonNull TextView tvTime, @NonNull TextView tvTypeName,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.llCostType = llCostType;
    this.llReason = llReason;
    this.llType = llType;
    this.shadowLayout = shadowLayout;
    this.tvCostType = tvCostType;
    this.tvInviteAddress = tvInviteAddress;
    this.tvItemTitle = tvItemTitle;
    this.tvTime = tvTime;
    this.tvTypeName = tvTypeName;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageApproveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters are inflated without a parent to resolve
    // them against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs; a non-null parent still supplies layout parameters for the
    // new root.
    View root = inflater.inflate(R.layout.item_message_approve, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApproveBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the exception can name the exact
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this block with id still set; the block is left normally
    // only by the return, so any code after it runs only on failure.
    missingId: {
      id = R.id.btn_approve;
      // Searches the descendants of rootView for the id, so the view may sit at any depth, not
      // only directly under the root.
      TextView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.ll_cost_type;
      LinearLayout llCostType = ViewBindings.findChildViewById(rootView, id);
      if (llCostType == null) {
        break missingId;
      }

      id = R.id.ll_reason;
      LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_cost_type;
      TextView tvCostType = ViewBindings.findChildViewById(rootView, id);
      if (tvCostType == null) {
        break missingId;
      }

      id = R.id.tv_invite_address;
      TextView tvInviteAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteAddress == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type would
      // throw ClassCastException here.
      return new ItemMessageApproveBinding((ConstraintLayout) rootView, btnApprove, llCostType,
          llReason, llType, shadowLayout, tvCostType, tvInviteAddress, tvItemTitle, tvTime,
          tvTypeName, viewLine1, viewLine2);
    }
    // Turns the numeric id into its full name, for example a missing tv_time gives a message
    // ending in id/tv_time, which is easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
