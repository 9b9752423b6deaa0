/*
 * Gives typed access to the six child views of item_meeting_chat_image_self under its LinearLayout
 * root. Besides the image bubble and time label, it exposes a progress bar, a failure icon and a
 * FrameLayout named statusContainer. An instance comes from an inflate overload, which hands the
 * inflated root to bind, or from calling bind on an existing view. bind returns a binding only
 * when all six ids are found under the root.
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

public final class ItemMeetingChatImageSelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bubbleLayout;

  @NonNull
  public final ImageView ivImage;

  //发送失败图标
  @NonNull
  public final ImageView ivSendFail;

  //发送中
  @NonNull
  public final ProgressBar pbSending;

  /**
   * Looked up by its own id under the root like the other fields; the code here sets no link
   * between this container and pbSending or ivSendFail.
   */
  @NonNull
  public final FrameLayout statusContainer;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this constructor, after all six lookups have succeeded.
   */
  private ItemMeetingChatImageSelfBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bubbleLayout, @NonNull ImageView ivImage, @NonNull ImageView ivSendFail,
      @NonNull ProgressBar pbSending, @NonNull FrameLayout statusContainer,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.ivImage = ivImage;
    this.ivSendFail = ivSendFail;
    this.pbSending = pbSending;
    this.statusContainer = statusContainer;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingChatImageSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingChatImageSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root matching LayoutParams while still
    // returning the root itself for bind. If attachToParent is true, a null parent causes a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_meeting_chat_image_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingChatImageSelfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in declaration order, and the first null exits the block with id still set
    // to that view's id. So if pbSending is missing, ivSendFail was already found and the message
    // names pbSending.
    missingId: {
      id = R.id.bubbleLayout;
      FrameLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSendFail;
      ImageView ivSendFail = ViewBindings.findChildViewById(rootView, id);
      if (ivSendFail == null) {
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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayout, this cast throws ClassCastException.
      return new ItemMeetingChatImageSelfBinding((LinearLayout) rootView, bubbleLayout, ivImage,
          ivSendFail, pbSending, statusContainer, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
