/*
 * Holds typed references to the four required child views of the meeting chat emoji panel layout,
 * whose root is a FrameLayout. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each child by id, stops at the first one that is missing and throws with
 * that id's resource name. A successful bind yields one instance whose fields and getRoot all
 * point into that same tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class LayoutMeetingChatEmojiPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emojiButtonRow;

  @NonNull
  public final FastImageView ivEmojiDelete;

  @NonNull
  public final RecyclerView rvMeetingEmoji;

  @NonNull
  public final TextView tvEmojiSend;

  private LayoutMeetingChatEmojiPanelBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emojiButtonRow, @NonNull FastImageView ivEmojiDelete,
      @NonNull RecyclerView rvMeetingEmoji, @NonNull TextView tvEmojiSend) {
    this.rootView = rootView;
    this.emojiButtonRow = emojiButtonRow;
    this.ivEmojiDelete = ivEmojiDelete;
    this.rvMeetingEmoji = rvMeetingEmoji;
    this.tvEmojiSend = tvEmojiSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingChatEmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeetingChatEmojiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is left to the
    // explicit addView below, so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_meeting_chat_emoji_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingChatEmojiPanelBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after any break, it holds the id that failed and the code
    // after the block can name it.
    int id;
    missingId: {
      id = R.id.emojiButtonRow;
      LinearLayout emojiButtonRow = ViewBindings.findChildViewById(rootView, id);
      if (emojiButtonRow == null) {
        break missingId;
      }

      id = R.id.ivEmojiDelete;
      FastImageView ivEmojiDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiDelete == null) {
        break missingId;
      }

      id = R.id.rvMeetingEmoji;
      RecyclerView rvMeetingEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvMeetingEmoji == null) {
        break missingId;
      }

      id = R.id.tvEmojiSend;
      TextView tvEmojiSend = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiSend == null) {
        break missingId;
      }

      // The cast expects the root to be a FrameLayout. Binding any other kind of view throws
      // ClassCastException here, after all four lookups have passed.
      return new LayoutMeetingChatEmojiPanelBinding((FrameLayout) rootView, emojiButtonRow,
          ivEmojiDelete, rvMeetingEmoji, tvEmojiSend);
    }
    // Example: if rvMeetingEmoji is absent, id still equals R.id.rvMeetingEmoji, so the message
    // ends with that view's full package:id/rvMeetingEmoji name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
