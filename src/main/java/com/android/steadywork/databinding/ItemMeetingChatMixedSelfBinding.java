/*
 * Gives typed access to the six child views of item_meeting_chat_mixed_self under a LinearLayout
 * root. These are the bubble and element containers, the time label, a progress bar, a failure
 * icon and a FrameLayout named statusContainer. An inflate overload creates the layout and calls
 * bind on its root, or bind is called on an existing view. bind checks each id in turn and throws
 * on the first one it cannot find, so a returned binding always has every field set.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class ItemMeetingChatMixedSelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleLayout;

  //发送失败图标
  @NonNull
  public final ImageView ivSendFail;

  /**
   * A LinearLayout field, so callers can add child views to it directly.
   */
  @NonNull
  public final LinearLayout llElements;

  //发送中
  @NonNull
  public final ProgressBar pbSending;

  /**
   * Looked up only by its own id; nothing here ties it to pbSending or ivSendFail.
   */
  @NonNull
  public final FrameLayout statusContainer;

  @NonNull
  public final TextView tvTimeRow;

  private ItemMeetingChatMixedSelfBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleLayout, @NonNull ImageView ivSendFail,
      @NonNull LinearLayout llElements, @NonNull ProgressBar pbSending,
      @NonNull FrameLayout statusContainer, @NonNull TextView tvTimeRow) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.ivSendFail = ivSendFail;
    this.llElements = llElements;
    this.pbSending = pbSending;
    this.statusContainer = statusContainer;
    this.tvTimeRow = tvTimeRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingChatMixedSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingChatMixedSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the root itself for bind. The parent is used
    // only for LayoutParams, then added to with addView, which needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_meeting_chat_mixed_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingChatMixedSelfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Views are searched in the order bubbleLayout, ivSendFail, llElements, pbSending,
    // statusContainer, tvTimeRow. The first one absent stops the block with id still pointing at
    // it. So a layout lacking both pbSending and tvTimeRow reports pbSending.
    missingId: {
      id = R.id.bubbleLayout;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.ivSendFail;
      ImageView ivSendFail = ViewBindings.findChildViewById(rootView, id);
      if (ivSendFail == null) {
        break missingId;
      }

      id = R.id.llElements;
      LinearLayout llElements = ViewBindings.findChildViewById(rootView, id);
      if (llElements == null) {
        break missingId;
      }

      id = R.id.pbSending;
      ProgressBar pbSending = ViewBindings.findChildViewById(rootView, id);
      if (pbSending == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      FrameLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.tvTimeRow;
      TextView tvTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRow == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMeetingChatMixedSelfBinding((LinearLayout) rootView, bubbleLayout, ivSendFail,
          llElements, pbSending, statusContainer, tvTimeRow);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message; this
    // line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
