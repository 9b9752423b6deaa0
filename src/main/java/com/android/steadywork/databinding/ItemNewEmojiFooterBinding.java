/*
 * Binds the emoji footer item layout: a ConstraintLayout root and one TextView found beneath it by
 * ID. inflate always delegates to bind, and bind returns a holder only when view_footer exists.
 * Otherwise it throws a NullPointerException that names it.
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

public final class ItemNewEmojiFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView viewFooter;

  private ItemNewEmojiFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull TextView viewFooter) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.viewFooter = viewFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewEmojiFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewEmojiFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, parent contributes only layout params; the optional addView below attaches
    // the root, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_new_emoji_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewEmojiFooterBinding bind(@NonNull View rootView) {
    // Leaves the block when the required view is missing and reports its ID.
    int id;
    missingId: {
      // The cast happens before the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException and never reaches the missing-view error.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.view_footer;
      TextView viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      return new ItemNewEmojiFooterBinding((ConstraintLayout) rootView, frameLayout, viewFooter);
    }
    // Reachable only when view_footer is absent below the root, so the message always names
    // view_footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
