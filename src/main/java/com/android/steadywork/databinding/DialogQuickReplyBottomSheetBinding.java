/*
 * Holds the views of the quick-reply bottom sheet: close controls, an avatar, a nickname, the
 * original message, a divider and a RecyclerView. The inflate overloads end in bind, which checks
 * each required child in turn and builds the holder only when all are present, otherwise throwing
 * with the missing id's name. The root ConstraintLayout is stored twice, as the private rootView_
 * returned by getRoot and as the public rootView field.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class DialogQuickReplyBottomSheetBinding implements ViewBinding {
  /**
   * Backing field for getRoot; the underscore keeps it apart from the public rootView field, which
   * refers to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FastImageView imgClose;

  @NonNull
  public final FastImageView ivDialogAvatar;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Set from the same object as rootView_, so both references point to the one root layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDialogNikeName;

  @NonNull
  public final TextView tvOriginalMessage;

  @NonNull
  public final View viewSplitLine;

  private DialogQuickReplyBottomSheetBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FastImageView imgClose, @NonNull FastImageView ivDialogAvatar,
      @NonNull RecyclerView recyclerview, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvClose, @NonNull TextView tvDialogNikeName,
      @NonNull TextView tvOriginalMessage, @NonNull View viewSplitLine) {
    this.rootView_ = rootView_;
    this.imgClose = imgClose;
    this.ivDialogAvatar = ivDialogAvatar;
    this.recyclerview = recyclerview;
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvDialogNikeName = tvDialogNikeName;
    this.tvOriginalMessage = tvOriginalMessage;
    this.viewSplitLine = viewSplitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogQuickReplyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickReplyBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view after, so bind sees the layout root itself;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_quick_reply_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickReplyBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on a break id names the first view not found.
    missingId: {
      id = R.id.img_close;
      FastImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.iv_dialog_avatar;
      FastImageView ivDialogAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogAvatar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Cast after the first three checks, so a root that is not a ConstraintLayout throws
      // ClassCastException only once those views exist.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // If tv_close is absent, id holds R.id.tv_close at the break and the exception message
      // carries that resource name.
      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_nike_name;
      TextView tvDialogNikeName = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNikeName == null) {
        break missingId;
      }

      id = R.id.tv_original_message;
      TextView tvOriginalMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalMessage == null) {
        break missingId;
      }

      id = R.id.view_split_line;
      View viewSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitLine == null) {
        break missingId;
      }

      // The same rootView is passed twice: cast for rootView_ and as root for the public field.
      return new DialogQuickReplyBottomSheetBinding((ConstraintLayout) rootView, imgClose,
          ivDialogAvatar, recyclerview, root, tvClose, tvDialogNikeName, tvOriginalMessage,
          viewSplitLine);
    }
    // getResourceName throws if id is not a known resource; here it always comes from R, so it
    // resolves to the full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
