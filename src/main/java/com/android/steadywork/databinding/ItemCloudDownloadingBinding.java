/*
 * Binds the item_cloud_downloading layout, a ConstraintLayout root with three image views, a
 * NoTouchSeekBar, a title, a description and a divider line. The inflate methods inflate the
 * layout and hand it to bind. bind finds each required child by id and either returns a binding
 * with all of them or throws a NullPointerException naming the first view it could not find. The
 * layout differs from the finished-download item by its status icon and seek bar.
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
import com.android.steadywork.app.widget.progressbar.NoTouchSeekBar;
import com.yz.fastimage.FastImageView;

public final class ItemCloudDownloadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final FastImageView ivSelect;

  @NonNull
  public final FastImageView ivStatus;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NoTouchSeekBar seekBar;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private ItemCloudDownloadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView ivIcon, @NonNull FastImageView ivSelect,
      @NonNull FastImageView ivStatus, @NonNull ConstraintLayout root,
      @NonNull NoTouchSeekBar seekBar, @NonNull TextView tvDescribe, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.ivStatus = ivStatus;
    this.root = root;
    this.seekBar = seekBar;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the parent supplies only layout parameters. If attachToParent
    // is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_cloud_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudDownloadingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is then reported.
    int id;
    // Order matters for error reports: ids are checked as iv_icon, iv_select, iv_status, seekBar,
    // tv_describe, tv_title, view_line. With both seekBar and tv_title missing, only seekBar is
    // named, because the block exits at the first gap.
    missingId: {
      id = R.id.iv_icon;
      FastImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      FastImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_status;
      FastImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // No lookup is needed because the root field is rootView itself. A root of any other type
      // makes this cast throw ClassCastException before later lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.seekBar;
      NoTouchSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemCloudDownloadingBinding((ConstraintLayout) rootView, ivIcon, ivSelect,
          ivStatus, root, seekBar, tvDescribe, tvTitle, viewLine);
    }
    // id still holds the last id assigned before the break, so the message names exactly the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
