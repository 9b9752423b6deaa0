/*
 * Gives typed access to one entry of the meeting "more" dialog: an icon, a name label, an
 * unread-count badge and a red-dot view, all inside a LinearLayout root. Each inflate overload
 * inflates item_meeting_more_dialog and delegates to bind. bind looks up each required child by id
 * and either builds the binding or throws with the name of the first id it could not find.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.yz.fastimage.FastImageView;

public final class ItemMeetingMoreDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FastImageView iconImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final UnreadCountTextView tvChatBadge;

  @NonNull
  public final View voteRedDot;

  private ItemMeetingMoreDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FastImageView iconImage, @NonNull TextView itemName, @NonNull LinearLayout llItem,
      @NonNull UnreadCountTextView tvChatBadge, @NonNull View voteRedDot) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.itemName = itemName;
    this.llItem = llItem;
    this.tvChatBadge = tvChatBadge;
    this.voteRedDot = voteRedDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, which keeps the returned view the item itself and not the
    // parent. The view is added to the parent separately, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_meeting_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingMoreDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id. For example, if itemName is absent, id is R.id.itemName when the exception is
    // built.
    missingId: {
      id = R.id.iconImage;
      FastImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // llItem is the root view itself, not a child, so bind requires the root to be a
      // LinearLayout or the cast throws ClassCastException.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tvChatBadge;
      UnreadCountTextView tvChatBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvChatBadge == null) {
        break missingId;
      }

      id = R.id.voteRedDot;
      View voteRedDot = ViewBindings.findChildViewById(rootView, id);
      if (voteRedDot == null) {
        break missingId;
      }

      return new ItemMeetingMoreDialogBinding((LinearLayout) rootView, iconImage, itemName, llItem,
          tvChatBadge, voteRedDot);
    }
    // Turns the numeric id into its resource name so the error names the view that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
