/*
 * Wraps the `item_meeting_chat_emoji` layout: a `FrameLayout` root holding one emoji image.
 * `inflate` builds the view tree detached, adds it to the parent only when asked, and hands the
 * root to `bind`. `bind` finds the single required child by ID or throws naming it.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class ItemMeetingChatEmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivMeetingEmoji;

  private ItemMeetingChatEmojiBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivMeetingEmoji) {
    this.rootView = rootView;
    this.ivMeetingEmoji = ivMeetingEmoji;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingChatEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingChatEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the frame root itself, whichever parent is given.
    View root = inflater.inflate(R.layout.item_meeting_chat_emoji, parent, false);
    if (attachToParent) {
      // Requires a non-null `parent` whenever `attachToParent` is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingChatEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivMeetingEmoji;
      AppCompatImageView ivMeetingEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingEmoji == null) {
        break missingId;
      }

      // The cast fails with `ClassCastException` if the bound root is not a `FrameLayout`.
      return new ItemMeetingChatEmojiBinding((FrameLayout) rootView, ivMeetingEmoji);
    }
    // With only one lookup, reaching here always means `ivMeetingEmoji` was absent from the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
