/*
 * Holds direct references to the views of the collected-file message layout: an expiry view, a
 * file icon, a content text and a size text under a ConstraintLayout root. inflate builds the
 * layout and hands the root to bind. bind looks up each view by id in a fixed order. It either
 * returns a new holder or, at the first view not found, throws a NullPointerException naming that
 * view's resource id.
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
import com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView;
import com.yz.fastimage.FastImageView;

public final class MessageLayoutCollectFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FileExpiryView expireTime;

  @NonNull
  public final FastImageView ivFileIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFileSize;

  private MessageLayoutCollectFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FileExpiryView expireTime, @NonNull FastImageView ivFileIcon,
      @NonNull TextView tvContent, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.expireTime = expireTime;
    this.ivFileIcon = ivFileIcon;
    this.tvContent = tvContent;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutCollectFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutCollectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters, while the addView
    // below does the attaching. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.message_layout_collect_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutCollectFileBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found,
    // so the code after the block can name it.
    missingId: {
      id = R.id.expireTime;
      FileExpiryView expireTime = ViewBindings.findChildViewById(rootView, id);
      if (expireTime == null) {
        break missingId;
      }

      id = R.id.ivFileIcon;
      FastImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException.
      return new MessageLayoutCollectFileBinding((ConstraintLayout) rootView, expireTime,
          ivFileIcon, tvContent, tvFileSize);
    }
    // Example: if tvContent is missing, id is R.id.tvContent at the break, and the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
