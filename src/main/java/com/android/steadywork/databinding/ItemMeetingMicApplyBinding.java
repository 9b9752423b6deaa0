/*
 * Binds the item_meeting_mic_apply row: a ConstraintLayout with an avatar area holding an image
 * and a name text, a mic icon, a user name, a request text, and agree and reject buttons inside an
 * action layout. bind resolves each child id in turn and stops at the first one that is absent,
 * reporting its name in a NullPointerException. inflate builds the tree first and then calls bind.
 * References are final and tied to the root they were bound from.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class ItemMeetingMicApplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView agreeBtn;

  @NonNull
  public final TextView applyContentTv;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final FastImageView headImg;

  /**
   * Same object as the root view; bind assigns it from rootView rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final FastImageView micIcon;

  @NonNull
  public final TextView nameHeadText;

  @NonNull
  public final TextView rejectBtn;

  @NonNull
  public final TextView userNameTv;

  private ItemMeetingMicApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull TextView agreeBtn,
      @NonNull TextView applyContentTv, @NonNull FrameLayout avatarLayout,
      @NonNull FastImageView headImg, @NonNull ConstraintLayout itemLayout,
      @NonNull FastImageView micIcon, @NonNull TextView nameHeadText, @NonNull TextView rejectBtn,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.agreeBtn = agreeBtn;
    this.applyContentTv = applyContentTv;
    this.avatarLayout = avatarLayout;
    this.headImg = headImg;
    this.itemLayout = itemLayout;
    this.micIcon = micIcon;
    this.nameHeadText = nameHeadText;
    this.rejectBtn = rejectBtn;
    this.userNameTv = userNameTv;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingMicApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingMicApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row itself; the requested attachment
    // happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_meeting_mic_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingMicApplyBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so the exception names the first absent view; for example, with
    // micIcon missing, the lookups stop there and rejectBtn and userNameTv are never tried.
    int id;
    missingId: {
      id = R.id.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.agreeBtn;
      TextView agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      // The layout id apply_content_tv differs in form from the field name applyContentTv, so the
      // lookup must use the id exactly as the layout declares it.
      id = R.id.apply_content_tv;
      TextView applyContentTv = ViewBindings.findChildViewById(rootView, id);
      if (applyContentTv == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.headImg;
      FastImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      // itemLayout is the root itself, so it needs no lookup, cannot be missing and leaves id
      // unchanged.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.micIcon;
      FastImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.nameHeadText;
      TextView nameHeadText = ViewBindings.findChildViewById(rootView, id);
      if (nameHeadText == null) {
        break missingId;
      }

      id = R.id.rejectBtn;
      TextView rejectBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectBtn == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the root cast throws
      // ClassCastException if the view is not a ConstraintLayout.
      return new ItemMeetingMicApplyBinding((ConstraintLayout) rootView, actionLayout, agreeBtn,
          applyContentTv, avatarLayout, headImg, itemLayout, micIcon, nameHeadText, rejectBtn,
          userNameTv);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
