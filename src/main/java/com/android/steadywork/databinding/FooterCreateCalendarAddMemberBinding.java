/*
 * Wraps the footer_create_calendar_add_member layout, giving typed access to its arrow image and
 * two text views, plus its root under the name clScheduleItemAddRoot. The inflate overloads create
 * the view tree and pass its root to bind, and bind can also be called on a view inflated
 * elsewhere. Lookups run in a fixed order, and the first absent id stops binding with a
 * NullPointerException naming that id.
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
import com.yz.fastimage.FastImageView;

public final class FooterCreateCalendarAddMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clScheduleItemAddRoot;

  @NonNull
  public final FastImageView ivRightArrow;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvViewAllMember;

  private FooterCreateCalendarAddMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clScheduleItemAddRoot, @NonNull FastImageView ivRightArrow,
      @NonNull TextView tvPermission, @NonNull TextView tvViewAllMember) {
    this.rootView = rootView;
    this.clScheduleItemAddRoot = clScheduleItemAddRoot;
    this.ivRightArrow = ivRightArrow;
    this.tvPermission = tvPermission;
    this.tvViewAllMember = tvViewAllMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterCreateCalendarAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone view: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterCreateCalendarAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_create_calendar_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterCreateCalendarAddMemberBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // clScheduleItemAddRoot and rootView end up as the same ConstraintLayout, and both casts
      // fail the same way if the layout root has another type.
      ConstraintLayout clScheduleItemAddRoot = (ConstraintLayout) rootView;

      // The three required children are checked in the order ivRightArrow, tvPermission,
      // tvViewAllMember. If tvPermission and tvViewAllMember were both absent, the error would
      // name tvPermission.
      id = R.id.iv_right_arrow;
      FastImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tvPermission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tvViewAllMember;
      TextView tvViewAllMember = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllMember == null) {
        break missingId;
      }

      return new FooterCreateCalendarAddMemberBinding((ConstraintLayout) rootView,
          clScheduleItemAddRoot, ivRightArrow, tvPermission, tvViewAllMember);
    }
    // id still holds the value set just before the failing lookup, which is why it is declared
    // outside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
