/*
 * Binds an inflated meeting-detail member row: a ConstraintLayout root, a card view for the
 * avatar, two image views and a name text view. inflate creates the layout detached and optionally
 * adds it to the parent, then calls bind. bind resolves children by id in a fixed order, stopping
 * at the first absent one, and uses the root itself as the avatar container. A returned holder
 * therefore has every view, and cvMemberAvatar and getRoot return the same object.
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
import com.google.android.material.card.MaterialCardView;
import com.yz.fastimage.FastImageView;

/**
 * A view Binding object class for the layout file {@link R.layout.item_schedule_meeting_detail_member}.
 */
public final class ItemScheduleMeetingDetailMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvAvatar;

  @NonNull
  public final ConstraintLayout cvMemberAvatar;

  @NonNull
  public final FastImageView ivScheduleMember;

  @NonNull
  public final FastImageView ivState;

  @NonNull
  public final TextView tvName;

  private ItemScheduleMeetingDetailMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvAvatar, @NonNull ConstraintLayout cvMemberAvatar,
      @NonNull FastImageView ivScheduleMember, @NonNull FastImageView ivState,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvAvatar = cvAvatar;
    this.cvMemberAvatar = cvMemberAvatar;
    this.ivScheduleMember = ivScheduleMember;
    this.ivState = ivState;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleMeetingDetailMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleMeetingDetailMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root, which bind needs, whether or not a parent is given.
    View root = inflater.inflate(R.layout.item_schedule_meeting_detail_member, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleMeetingDetailMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cv_avatar is checked first; if it and later ids are all missing, the error names
      // cv_avatar.
      id = R.id.cv_avatar;
      MaterialCardView cvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      // No lookup here: the root itself is the member-avatar container. The cast sits after the
      // cv_avatar check, so a root lacking cv_avatar throws NullPointerException even if the root
      // is not a ConstraintLayout. A root that has cv_avatar but is another type throws
      // ClassCastException instead.
      ConstraintLayout cvMemberAvatar = (ConstraintLayout) rootView;

      id = R.id.ivScheduleMember;
      FastImageView ivScheduleMember = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleMember == null) {
        break missingId;
      }

      id = R.id.ivState;
      FastImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast again here, and by this point the earlier cast has already succeeded.
      return new ItemScheduleMeetingDetailMemberBinding((ConstraintLayout) rootView, cvAvatar,
          cvMemberAvatar, ivScheduleMember, ivState, tvName);
    }
    // id holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
