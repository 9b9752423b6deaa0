/*
 * Binds an inflated meeting-member item whose ConstraintLayout root is also the header, plus one
 * member image view. inflate creates the layout detached and optionally adds it to the parent,
 * then calls bind. bind casts the root for the header and requires the image by id, throwing a
 * NullPointerException that names it when it is missing.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

/**
 * A view Binding object class for the layout file {@link R.layout.item_schedule_meeting_member}.
 */
public final class ItemScheduleMeetingMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final FastImageView ivScheduleMember;

  private ItemScheduleMeetingMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull FastImageView ivScheduleMember) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivScheduleMember = ivScheduleMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleMeetingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself for bind, even when a parent is supplied.
    View root = inflater.inflate(R.layout.item_schedule_meeting_member, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleMeetingMemberBinding bind(@NonNull View rootView) {
    // The root doubles as clHeader, so that field and getRoot return the same object. A
    // non-ConstraintLayout root throws ClassCastException here, before the lookup.
    ConstraintLayout clHeader = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // This is the only lookup, so the error path can only name ivScheduleMember.
      id = R.id.ivScheduleMember;
      FastImageView ivScheduleMember = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleMember == null) {
        break missingId;
      }

      return new ItemScheduleMeetingMemberBinding((ConstraintLayout) rootView, clHeader,
          ivScheduleMember);
    }
    // Builds the exception message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
