/*
 * Holds direct references to the seventeen views of the schedule message item layout, including a
 * HorizontalMultiHeaderView, a FastImageView avatar and a ShadowLayout. Both inflate overloads end
 * in bind, which callers may also use on a view they inflated themselves. bind looks up sixteen
 * child views by ID in the order the fields are declared and stops at the first one that is
 * absent. When all are present, it builds a holder of final references around the root, cast to
 * ConstraintLayout. Otherwise it throws a NullPointerException naming that ID.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.tencent.qcloud.tuicore.component.view.horizontalMultiHeaderView.HorizontalMultiHeaderView;
import com.lihang.ShadowLayout;
import com.yz.fastimage.FastImageView;

public final class ItemMessageScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalMultiHeaderView horizontalMultiHeaderView;

  @NonNull
  public final FastImageView ivInviteAvatar;

  @NonNull
  public final LinearLayout llInviteAddress;

  @NonNull
  public final LinearLayout llInviteRemark;

  @NonNull
  public final LinearLayout llInviteTime;

  @NonNull
  public final LinearLayout llInviteUser;

  /**
   * Typed as RelativeLayout, so the view with ID ll_invite_users must be one; any other class
   * fails with ClassCastException when the lookup result is assigned in bind.
   */
  @NonNull
  public final RelativeLayout llInviteUsers;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvInviteAddress;

  @NonNull
  public final TextView tvInviteName;

  @NonNull
  public final TextView tvInviteRemark;

  @NonNull
  public final TextView tvInviteTime;

  @NonNull
  public final TextView tvInviteTitle;

  @NonNull
  public final TextView tvInviteUserCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine;

  /**
   * Private, so the only way to obtain an instance is bind, which has already rejected every null
   * reference.
   */
  private ItemMessageScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalMultiHeaderView horizontalMultiHeaderView,
      @NonNull FastImageView ivInviteAvatar, @NonNull LinearLayout llInviteAddress,
      @NonNull LinearLayout llInviteRemark, @NonNull LinearLayout llInviteTime,
      @NonNull LinearLayout llInviteUser, @NonNull RelativeLayout llInviteUsers,
      @NonNull ShadowLayout shadowLayout, @NonNull TextView tvInviteAddress,
      @NonNull TextView tvInviteName, @NonNull TextView tvInviteRemark,
      @NonNull TextView tvInviteTime, @NonNull TextView tvInviteTitle,
      @NonNull TextView tvInviteUserCount, @NonNull TextView tvTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.horizontalMultiHeaderView = horizontalMultiHeaderView;
    this.ivInviteAvatar = ivInviteAvatar;
    this.llInviteAddress = llInviteAddress;
    this.llInviteRemark = llInviteRemark;
    this.llInviteTime = llInviteTime;
    this.llInviteUser = llInviteUser;
    this.llInviteUsers = llInviteUsers;
    this.shadowLayout = shadowLayout;
    this.tvInviteAddress = tvInviteAddress;
    this.tvInviteName = tvInviteName;
    this.tvInviteRemark = tvInviteRemark;
    this.tvInviteTime = tvInviteTime;
    this.tvInviteTitle = tvInviteTitle;
    this.tvInviteUserCount = tvInviteUserCount;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment; the caller adds the
    // root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params because false is passed here; attaching happens
    // through addView, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.item_message_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    // Checks run in field order, so when several views are missing, the one reported is the
    // earliest; if both iv_invite_avatar and tv_time are absent, the error names iv_invite_avatar.
    missingId: {
      id = R.id.horizontalMultiHeaderView;
      // findChildViewById searches the children of rootView, not rootView itself, so the root's
      // own ID never satisfies a lookup; if rootView is not a ViewGroup, this first lookup fails
      // and horizontalMultiHeaderView is reported.
      HorizontalMultiHeaderView horizontalMultiHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalMultiHeaderView == null) {
        break missingId;
      }

      id = R.id.iv_invite_avatar;
      FastImageView ivInviteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteAvatar == null) {
        break missingId;
      }

      id = R.id.ll_invite_address;
      LinearLayout llInviteAddress = ViewBindings.findChildViewById(rootView, id);
      if (llInviteAddress == null) {
        break missingId;
      }

      id = R.id.ll_invite_remark;
      LinearLayout llInviteRemark = ViewBindings.findChildViewById(rootView, id);
      if (llInviteRemark == null) {
        break missingId;
      }

      id = R.id.ll_invite_time;
      LinearLayout llInviteTime = ViewBindings.findChildViewById(rootView, id);
      if (llInviteTime == null) {
        break missingId;
      }

      id = R.id.ll_invite_user;
      LinearLayout llInviteUser = ViewBindings.findChildViewById(rootView, id);
      if (llInviteUser == null) {
        break missingId;
      }

      id = R.id.ll_invite_users;
      RelativeLayout llInviteUsers = ViewBindings.findChildViewById(rootView, id);
      if (llInviteUsers == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_invite_address;
      TextView tvInviteAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteAddress == null) {
        break missingId;
      }

      id = R.id.tv_invite_name;
      TextView tvInviteName = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteName == null) {
        break missingId;
      }

      id = R.id.tv_invite_remark;
      TextView tvInviteRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteRemark == null) {
        break missingId;
      }

      id = R.id.tv_invite_time;
      TextView tvInviteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTime == null) {
        break missingId;
      }

      id = R.id.tv_invite_title;
      TextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      id = R.id.tv_invite_user_count;
      TextView tvInviteUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteUserCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all sixteen lookups, so a root of the wrong class
      // throws ClassCastException only once every child has been found.
      return new ItemMessageScheduleBinding((ConstraintLayout) rootView, horizontalMultiHeaderView,
          ivInviteAvatar, llInviteAddress, llInviteRemark, llInviteTime, llInviteUser, llInviteUsers,
          shadowLayout, tvInviteAddress, tvInviteName, tvInviteRemark, tvInviteTime, tvInviteTitle,
          tvInviteUserCount, tvTime, viewLine);
    }
    // Because id is reassigned just before each lookup, it still names the view that failed; for
    // example, a missing tv_invite_remark yields a message ending in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
