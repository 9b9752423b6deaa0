/*
 * Binds the emoji title item layout: a ConstraintLayout root plus the title TextView found by ID
 * beneath it. Callers inflate through inflate or hand an existing view to bind. bind either
 * returns a holder of final references or throws, naming tv_emoji_title.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class ItemNewEmojiTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID; bind assigns the root view here, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView tvEmojiTitle;

  private ItemNewEmojiTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull TextView tvEmojiTitle) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.tvEmojiTitle = tvEmojiTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewEmojiTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewEmojiTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params. When attachToParent is true,
    // addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_new_emoji_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewEmojiTitleBinding bind(@NonNull View rootView) {
    // Leaves the block when the required view is missing and reports its ID.
    int id;
    missingId: {
      // Fails with ClassCastException before any lookup if the inflated root is not a
      // ConstraintLayout.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.tv_emoji_title;
      TextView tvEmojiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiTitle == null) {
        break missingId;
      }

      return new ItemNewEmojiTitleBinding((ConstraintLayout) rootView, frameLayout, tvEmojiTitle);
    }
    // The only ID ever assigned is tv_emoji_title, so that is the name this error reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
