/*
 * Binds item_meeting_minutes_add_member, a FrameLayout root holding an inner FrameLayout and a
 * FastImageView. inflate builds the tree and bind resolves both children by id, throwing a
 * NullPointerException that names the first one not found.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class ItemMeetingMinutesAddMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by id under the root, unlike getRoot, which returns the root itself.
   */
  @NonNull
  public final FrameLayout flMinutesAddMember;

  @NonNull
  public final FastImageView ivMinutesAddMember;

  private ItemMeetingMinutesAddMemberBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMinutesAddMember, @NonNull FastImageView ivMinutesAddMember) {
    this.rootView = rootView;
    this.flMinutesAddMember = flMinutesAddMember;
    this.ivMinutesAddMember = ivMinutesAddMember;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingMinutesAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingMinutesAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meeting_minutes_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingMinutesAddMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flMinutesAddMember;
      // The lookups run in order, so if both children are missing the message names
      // flMinutesAddMember.
      FrameLayout flMinutesAddMember = ViewBindings.findChildViewById(rootView, id);
      if (flMinutesAddMember == null) {
        break missingId;
      }

      id = R.id.ivMinutesAddMember;
      FastImageView ivMinutesAddMember = ViewBindings.findChildViewById(rootView, id);
      if (ivMinutesAddMember == null) {
        break missingId;
      }

      // Casting the root requires a FrameLayout; any other root type throws ClassCastException.
      return new ItemMeetingMinutesAddMemberBinding((FrameLayout) rootView, flMinutesAddMember,
          ivMinutesAddMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
