/*
 * Holds typed references to the four child views of the `item_main_tab_more` layout, whose root is
 * a `ConstraintLayout`. It looks up the same child IDs as the plain tab item binding. Either
 * `inflate` overload builds the tree and passes the root to `bind`. `bind` checks, in order, the
 * icon frame, icon image, name text and unread badge. It fails fast with a `NullPointerException`
 * naming the first ID it cannot find, and constructs the binding only when all four are present.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.yz.fastimage.FastImageView;

public final class ItemMainTabMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final UnreadCountTextView viewUnread;

  private ItemMainTabMoreBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flIcon,
      @NonNull FastImageView ivIcon, @NonNull TextView tvName,
      @NonNull UnreadCountTextView viewUnread) {
    this.rootView = rootView;
    this.flIcon = flIcon;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.viewUnread = viewUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainTabMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainTabMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, so the returned view is this layout's
    // root and not `parent`.
    View root = inflater.inflate(R.layout.item_main_tab_more, parent, false);
    if (attachToParent) {
      // `parent` is dereferenced here, so `attachToParent` set to true with a null `parent`
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTabMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with `id` still set to the ID that was missing, which the code
    // after the block reports.
    missingId: {
      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      FastImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_unread;
      UnreadCountTextView viewUnread = ViewBindings.findChildViewById(rootView, id);
      if (viewUnread == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded; the root must really be a
      // `ConstraintLayout` or the cast fails.
      return new ItemMainTabMoreBinding((ConstraintLayout) rootView, flIcon, ivIcon, tvName,
          viewUnread);
    }
    // The resource name replaces a bare integer in the message, which makes a layout/ID mismatch
    // easy to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
