/*
 * Binds the video chat item layout, whose root is a ConstraintLayout, to its views. inflate passes
 * the inflated layout to bind, which finds five children by ID in order, uses the root itself as
 * llItem, and throws naming the first missing ID. As a result, getRoot and llItem return the same
 * object.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class ItemVideoChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout blackLayout;

  @NonNull
  public final TextView callingText;

  @NonNull
  public final FastImageView headImg;

  /**
   * Same view as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final TextView nameText;

  /**
   * Typed as FrameLayout, so it is a container and not a TextureView itself.
   */
  @NonNull
  public final FrameLayout textureView;

  private ItemVideoChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout blackLayout, @NonNull TextView callingText,
      @NonNull FastImageView headImg, @NonNull ConstraintLayout llItem,
      @NonNull TextView nameText, @NonNull FrameLayout textureView) {
    this.rootView = rootView;
    this.blackLayout = blackLayout;
    this.callingText = callingText;
    this.headImg = headImg;
    this.llItem = llItem;
    this.nameText = nameText;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached at inflation, so the view returned is the item root and not the parent.
    View root = inflater.inflate(R.layout.item_video_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoChatBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it names the view that was not found.
    missingId: {
      id = R.id.blackLayout;
      RelativeLayout blackLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackLayout == null) {
        break missingId;
      }

      id = R.id.callingText;
      TextView callingText = ViewBindings.findChildViewById(rootView, id);
      if (callingText == null) {
        break missingId;
      }

      id = R.id.headImg;
      FastImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      // The root is taken directly because the child lookup does not check the root's own ID; a
      // root that is not a ConstraintLayout throws a ClassCastException.
      ConstraintLayout llItem = (ConstraintLayout) rootView;

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.textureView;
      FrameLayout textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // The first argument and llItem are both the root view.
      return new ItemVideoChatBinding((ConstraintLayout) rootView, blackLayout, callingText,
          headImg, llItem, nameText, textureView);
    }
    // Resource name of the ID that failed, added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
