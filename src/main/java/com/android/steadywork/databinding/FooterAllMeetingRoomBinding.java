/*
 * Holds typed references to the views of the footer_all_meeting_room layout, built by bind either
 * directly or through the inflate overloads. bind checks each required child in turn and throws on
 * the first one missing, so a returned instance has every field set. clFooterRoot is not looked
 * up: it is the root view itself, the same object getRoot() returns.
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

public final class FooterAllMeetingRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFooterRoot;

  @NonNull
  public final FastImageView itemRightArrow3;

  @NonNull
  public final TextView tvAllMeeting;

  @NonNull
  public final View viewTop;

  private FooterAllMeetingRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFooterRoot, @NonNull FastImageView itemRightArrow3,
      @NonNull TextView tvAllMeeting, @NonNull View viewTop) {
    this.rootView = rootView;
    this.clFooterRoot = clFooterRoot;
    this.itemRightArrow3 = itemRightArrow3;
    this.tvAllMeeting = tvAllMeeting;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterAllMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterAllMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_all_meeting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterAllMeetingRoomBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is reused as clFooterRoot. A layout whose root is not a ConstraintLayout
      // therefore fails here with ClassCastException, before any child lookup.
      ConstraintLayout clFooterRoot = (ConstraintLayout) rootView;

      id = R.id.item_right_arrow3;
      FastImageView itemRightArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRightArrow3 == null) {
        break missingId;
      }

      id = R.id.tvAllMeeting;
      TextView tvAllMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvAllMeeting == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new FooterAllMeetingRoomBinding((ConstraintLayout) rootView, clFooterRoot,
          itemRightArrow3, tvAllMeeting, viewTop);
    }
    // Reached only through a break, so id names the first required view that was not found. For
    // example, if both item_right_arrow3 and viewTop are absent, the message names
    // item_right_arrow3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
