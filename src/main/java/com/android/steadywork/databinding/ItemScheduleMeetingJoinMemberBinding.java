/*
 * Binds an inflated meeting join-member row, whose ConstraintLayout root also serves as the member
 * container, to typed references for a member image, a state image and a name label. inflate
 * creates the layout detached and optionally adds it to the parent, then calls bind. bind checks
 * the three children in order and throws a NullPointerException naming the first one missing.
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

/**
 * A view Binding object class for the layout file {@link R.layout.item_schedule_meeting_join_member}.
 */
public final class ItemScheduleMeetingJoinMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMemberAdapter;

  @NonNull
  public final FastImageView ivScheduleMember;

  @NonNull
  public final FastImageView ivState;

  @NonNull
  public final TextView tvName;

  private ItemScheduleMeetingJoinMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMemberAdapter, @NonNull FastImageView ivScheduleMember,
      @NonNull FastImageView ivState, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clMemberAdapter = clMemberAdapter;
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
  public static ItemScheduleMeetingJoinMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleMeetingJoinMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view, so bind always wraps it.
    View root = inflater.inflate(R.layout.item_schedule_meeting_join_member, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleMeetingJoinMemberBinding bind(@NonNull View rootView) {
    // The root is used as clMemberAdapter, so that field equals getRoot. This cast runs before any
    // lookup, so a root of another type throws ClassCastException even when children are also
    // missing. That order is the reverse of the member-detail binding.
    ConstraintLayout clMemberAdapter = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // Lookups run in field order. With ivState and tv_name both absent, the error names ivState.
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

      return new ItemScheduleMeetingJoinMemberBinding((ConstraintLayout) rootView,
          clMemberAdapter, ivScheduleMember, ivState, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resource name of the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
