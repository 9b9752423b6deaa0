/*
 * Wraps the people-in-meeting list item layout so callers reach its nine child views through typed
 * fields instead of repeated lookups. Either inflate overload builds the tree from
 * R.layout.item_people_in_meeting and passes its top view to bind. bind looks up each child by id
 * and stops with a NullPointerException naming the first id it cannot find; otherwise it hands
 * every view to the private constructor. The resulting object only holds fixed view references,
 * and getRoot returns the top view for use as an item or content view.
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

public final class ItemPeopleInMeetingBinding implements ViewBinding {
  /**
   * Top of the item's tree; bind casts it to ConstraintLayout, so the layout must keep that type
   * at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView headImg;

  @NonNull
  public final TextView hostTag;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final FastImageView micIcon;

  @NonNull
  public final TextView nameHeadText;

  @NonNull
  public final FastImageView shareScreenIcon;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final FastImageView videoIcon;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ItemPeopleInMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView headImg, @NonNull TextView hostTag, @NonNull LinearLayout iconLayout,
      @NonNull ConstraintLayout itemLayout, @NonNull FastImageView micIcon,
      @NonNull TextView nameHeadText, @NonNull FastImageView shareScreenIcon,
      @NonNull TextView userNameTv, @NonNull FastImageView videoIcon) {
    this.rootView = rootView;
    this.headImg = headImg;
    this.hostTag = hostTag;
    this.iconLayout = iconLayout;
    this.itemLayout = itemLayout;
    this.micIcon = micIcon;
    this.nameHeadText = nameHeadText;
    this.shareScreenIcon = shareScreenIcon;
    this.userNameTv = userNameTv;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeopleInMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the top view's layout attributes from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeopleInMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the item's own top view rather than
    // parent, which bind needs; parent still shapes the layout params. attachToParent set to true
    // requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_people_in_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeopleInMeetingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // A failed lookup breaks out of this labelled block past the return, landing on the error path
    // with id still holding the id that was not found.
    missingId: {
      id = R.id.headImg;
      FastImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.host_tag;
      TextView hostTag = ViewBindings.findChildViewById(rootView, id);
      if (hostTag == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.mic_icon;
      FastImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.nameHeadText;
      TextView nameHeadText = ViewBindings.findChildViewById(rootView, id);
      if (nameHeadText == null) {
        break missingId;
      }

      id = R.id.share_screen_icon;
      FastImageView shareScreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareScreenIcon == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.video_icon;
      FastImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The cast requires the top view to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new ItemPeopleInMeetingBinding((ConstraintLayout) rootView, headImg, hostTag,
          iconLayout, itemLayout, micIcon, nameHeadText, shareScreenIcon, userNameTv, videoIcon);
    }
    // Example: if host_tag is absent, the lookups before it succeed, id is R.id.host_tag, and the
    // message ends with that resource's name, id/host_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
