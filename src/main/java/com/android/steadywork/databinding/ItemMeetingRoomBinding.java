/*
 * Holds direct references to the root and named child views of the item_meeting_room layout, so
 * callers reach them without repeated lookups. inflate creates the layout from resources and hands
 * the root to bind. bind looks up 19 required children by id in turn and builds the holder only
 * when every one is found. The root must be a ConstraintLayout and also serves as the llItem
 * field. If a lookup fails, bind stops at that id and throws a NullPointerException naming the
 * resource, so a layout that drops or renames one of these views fails on its first bind.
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
import com.dalralia.widget.VolumeIndicatorBorder;
import com.dalralia.widget.VolumeIndicatorMic;
import com.dalralia.widget.ZoomableFrameLayout;
import com.yz.fastimage.FastImageView;

public final class ItemMeetingRoomBinding implements ViewBinding {
  /**
   * Same instance as llItem; kept here to back getRoot with the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout blackLayout;

  @NonNull
  public final TextView callingText;

  @NonNull
  public final TextView callingTextTwo;

  @NonNull
  public final FastImageView headImg;

  @NonNull
  public final FastImageView hostIcon;

  @NonNull
  public final FastImageView hostIconTwo;

  @NonNull
  public final RelativeLayout layoutHeard;

  @NonNull
  public final LinearLayout layoutNameBg;

  /**
   * Not a looked-up child: bind stores the root view itself here.
   */
  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final FastImageView meetingScreenShare;

  @NonNull
  public final RelativeLayout miclayout;

  @NonNull
  public final FastImageView muteStateIcon;

  @NonNull
  public final TextView nameHeadText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nameTextTwo;

  @NonNull
  public final LinearLayout outRoomNameLayout;

  @NonNull
  public final FastImageView phoneIcon;

  @NonNull
  public final ZoomableFrameLayout textureView;

  @NonNull
  public final VolumeIndicatorBorder volumeIndicatorBorder;

  @NonNull
  public final VolumeIndicatorMic volumeIndicatorMic;

  /**
   * Private, so instances come only from bind, which passes it only views it has already found.
   */
  private ItemMeetingRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout blackLayout, @NonNull TextView callingText,
      @NonNull TextView callingTextTwo, @NonNull FastImageView headImg,
      @NonNull FastImageView hostIcon, @NonNull FastImageView hostIconTwo,
      @NonNull RelativeLayout layoutHeard, @NonNull LinearLayout layoutNameBg,
      @NonNull ConstraintLayout llItem, @NonNull FastImageView meetingScreenShare,
      @NonNull RelativeLayout miclayout, @NonNull FastImageView muteStateIcon,
      @NonNull TextView nameHeadText, @NonNull TextView nameText, @NonNull TextView nameTextTwo,
      @NonNull LinearLayout outRoomNameLayout, @NonNull FastImageView phoneIcon,
      @NonNull ZoomableFrameLayout textureView, @NonNull VolumeIndicatorBorder volumeIndicatorBorder,
      @NonNull VolumeIndicatorMic volumeIndicatorMic) {
    this.rootView = rootView;
    this.blackLayout = blackLayout;
    this.callingText = callingText;
    this.callingTextTwo = callingTextTwo;
    this.headImg = headImg;
    this.hostIcon = hostIcon;
    this.hostIconTwo = hostIconTwo;
    this.layoutHeard = layoutHeard;
    this.layoutNameBg = layoutNameBg;
    this.llItem = llItem;
    this.meetingScreenShare = meetingScreenShare;
    this.miclayout = miclayout;
    this.muteStateIcon = muteStateIcon;
    this.nameHeadText = nameHeadText;
    this.nameText = nameText;
    this.nameTextTwo = nameTextTwo;
    this.outRoomNameLayout = outRoomNameLayout;
    this.phoneIcon = phoneIcon;
    this.textureView = textureView;
    this.volumeIndicatorBorder = volumeIndicatorBorder;
    this.volumeIndicatorMic = volumeIndicatorMic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor sized against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added by hand afterward so the method returns the item
    // view either way. attachToParent true requires a non-null parent, because parent.addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_meeting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingRoomBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the failure path can report which view was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path; reaching the return
    // inside means all 19 children were found.
    missingId: {
      id = R.id.blackLayout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      RelativeLayout blackLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackLayout == null) {
        break missingId;
      }

      id = R.id.callingText;
      TextView callingText = ViewBindings.findChildViewById(rootView, id);
      if (callingText == null) {
        break missingId;
      }

      id = R.id.callingTextTwo;
      TextView callingTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (callingTextTwo == null) {
        break missingId;
      }

      id = R.id.headImg;
      FastImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.hostIcon;
      FastImageView hostIcon = ViewBindings.findChildViewById(rootView, id);
      if (hostIcon == null) {
        break missingId;
      }

      id = R.id.hostIconTwo;
      FastImageView hostIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (hostIconTwo == null) {
        break missingId;
      }

      id = R.id.layoutHeard;
      RelativeLayout layoutHeard = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeard == null) {
        break missingId;
      }

      id = R.id.layoutNameBg;
      LinearLayout layoutNameBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameBg == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, so bind throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout llItem = (ConstraintLayout) rootView;

      id = R.id.meetingScreenShare;
      FastImageView meetingScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (meetingScreenShare == null) {
        break missingId;
      }

      id = R.id.miclayout;
      RelativeLayout miclayout = ViewBindings.findChildViewById(rootView, id);
      if (miclayout == null) {
        break missingId;
      }

      id = R.id.muteStateIcon;
      FastImageView muteStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteStateIcon == null) {
        break missingId;
      }

      id = R.id.nameHeadText;
      TextView nameHeadText = ViewBindings.findChildViewById(rootView, id);
      if (nameHeadText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.nameTextTwo;
      TextView nameTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (nameTextTwo == null) {
        break missingId;
      }

      id = R.id.outRoomNameLayout;
      LinearLayout outRoomNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (outRoomNameLayout == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      FastImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.textureView;
      ZoomableFrameLayout textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.volume_indicator_border;
      VolumeIndicatorBorder volumeIndicatorBorder = ViewBindings.findChildViewById(rootView, id);
      if (volumeIndicatorBorder == null) {
        break missingId;
      }

      id = R.id.volume_indicator_mic;
      VolumeIndicatorMic volumeIndicatorMic = ViewBindings.findChildViewById(rootView, id);
      if (volumeIndicatorMic == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so every argument is non-null.
      return new ItemMeetingRoomBinding((ConstraintLayout) rootView, blackLayout, callingText,
          callingTextTwo, headImg, hostIcon, hostIconTwo, layoutHeard, layoutNameBg, llItem,
          meetingScreenShare, miclayout, muteStateIcon, nameHeadText, nameText, nameTextTwo,
          outRoomNameLayout, phoneIcon, textureView, volumeIndicatorBorder, volumeIndicatorMic);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for nameText the
    // message ends in id/nameText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
