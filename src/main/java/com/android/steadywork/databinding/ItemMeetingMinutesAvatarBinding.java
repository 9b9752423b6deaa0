/*
 * Wraps the item_meeting_minutes_avatar layout, whose root is a FrameLayout, and exposes its
 * avatar box and two FastImageView children as fields. Both inflate overloads end in bind, which
 * looks each child up by id and builds the holder, and getRoot returns the inflated root. A
 * missing child stops construction with a NullPointerException naming that id.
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

public final class ItemMeetingMinutesAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMinutesAvatarBox;

  @NonNull
  public final FastImageView ivMinutesAvatar;

  @NonNull
  public final FastImageView ivMinutesAvatarRemove;

  private ItemMeetingMinutesAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMinutesAvatarBox, @NonNull FastImageView ivMinutesAvatar,
      @NonNull FastImageView ivMinutesAvatarRemove) {
    this.rootView = rootView;
    this.flMinutesAvatarBox = flMinutesAvatarBox;
    this.ivMinutesAvatar = ivMinutesAvatar;
    this.ivMinutesAvatarRemove = ivMinutesAvatarRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingMinutesAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingMinutesAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so the parent only lends
    // layout parameters; with attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_meeting_minutes_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingMinutesAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so when a lookup returns null and breaks out of
    // the block, id still names the view that was not found.
    missingId: {
      id = R.id.flMinutesAvatarBox;
      FrameLayout flMinutesAvatarBox = ViewBindings.findChildViewById(rootView, id);
      if (flMinutesAvatarBox == null) {
        break missingId;
      }

      id = R.id.ivMinutesAvatar;
      FastImageView ivMinutesAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMinutesAvatar == null) {
        break missingId;
      }

      id = R.id.ivMinutesAvatarRemove;
      FastImageView ivMinutesAvatarRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivMinutesAvatarRemove == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout; the cast fails for any other root type.
      return new ItemMeetingMinutesAvatarBinding((FrameLayout) rootView, flMinutesAvatarBox,
          ivMinutesAvatar, ivMinutesAvatarRemove);
    }
    // The exception text carries the full resource name of the last id tried, so the failing view
    // can be identified from the message alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
