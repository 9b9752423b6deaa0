/*
 * Gives typed access to item_meeting_chat_overlay_bubble, whose root view is itself a TextView
 * with no children. bind does no id lookup; it casts the root and uses it both as the root and as
 * tvChatOverlayBubble.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;

public final class ItemMeetingChatOverlayBubbleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, so changing this label changes the root view.
   */
  @NonNull
  public final TextView tvChatOverlayBubble;

  private ItemMeetingChatOverlayBubbleBinding(@NonNull TextView rootView,
      @NonNull TextView tvChatOverlayBubble) {
    this.rootView = rootView;
    this.tvChatOverlayBubble = tvChatOverlayBubble;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingChatOverlayBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingChatOverlayBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated TextView rather than the parent because attachToRoot is false. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_meeting_chat_overlay_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingChatOverlayBubbleBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, there is no child lookup here, so the only check is for a null
    // argument, reported with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a TextView, or this cast throws ClassCastException.
    TextView tvChatOverlayBubble = (TextView) rootView;

    return new ItemMeetingChatOverlayBubbleBinding((TextView) rootView, tvChatOverlayBubble);
  }
}
