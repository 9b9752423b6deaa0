/*
 * Holds typed references to the four child views of the `item_main_tab` layout, whose root is a
 * `LinearLayout`. Both `inflate` overloads build the view tree and then go through `bind`, which
 * looks up each child by ID. `bind` returns a binding only when all four children are found.
 * Otherwise it throws with the resource name of the first missing ID, checking in the order icon
 * frame, icon, name, unread badge.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.yz.fastimage.FastImageView;

public final class ItemMainTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final UnreadCountTextView viewUnread;

  private ItemMainTabBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flIcon,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so `inflate` returns the layout root itself rather than the parent;
    // `parent` is used only to produce matching layout params.
    View root = inflater.inflate(R.layout.item_main_tab, parent, false);
    if (attachToParent) {
      // When `attachToParent` is true, `parent` must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTabBinding bind(@NonNull View rootView) {
    int id;
    // `id` always holds the last ID looked up, so breaking out of this labelled block leaves the
    // failing ID ready for the error message.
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

      // The cast assumes the view passed in is the layout's `LinearLayout` root; any other root
      // type throws `ClassCastException`.
      return new ItemMainTabBinding((LinearLayout) rootView, flIcon, ivIcon, tvName, viewUnread);
    }
    // Turns the numeric ID into its resource name, e.g. `R.id.tv_name` becomes a readable
    // `package:id/tv_name`, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
