/*
 * Wraps the emoji grid cell layout, exposing its root container and the emoji image. Inflation
 * hands the root to bind, which finds the single required image and throws if it is missing.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class ItemSteadyNewEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final FastImageView ivEmoji;

  private ItemSteadyNewEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull FastImageView ivEmoji) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivEmoji = ivEmoji;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSteadyNewEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSteadyNewEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_steady_new_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSteadyNewEmojiBinding bind(@NonNull View rootView) {
    // The root doubles as frameLayout, so the root must be a ConstraintLayout.
    ConstraintLayout frameLayout = (ConstraintLayout) rootView;

    // With only one required child, a failed lookup throws directly here and needs no labelled
    // block.
    int id = R.id.iv_emoji;
    FastImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
    if (ivEmoji == null) {
      // The message names the missing id, for example one ending in id/iv_emoji.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemSteadyNewEmojiBinding((ConstraintLayout) rootView, frameLayout, ivEmoji);
  }
}
