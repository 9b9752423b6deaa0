/*
 * Holds the views of the forward-source dialog, whose root is a ScrollView, using view binding
 * rather than data binding. inflate always inflates the layout detached, adds it to the parent
 * itself when asked, then passes the root to bind. bind looks up each required child by id in a
 * fixed order and builds the instance only if every one is found. Otherwise it throws with the
 * resource name of the first missing id. The object holds no state beyond these final view
 * references.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class DialogForwardSourceBinding implements ViewBinding {
  /**
   * rootView and sheetRoot refer to the same ScrollView, since bind passes the root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout llSender;

  @NonNull
  public final LinearLayout llTenant;

  @NonNull
  public final ScrollView sheetRoot;

  @NonNull
  public final TextView tvConversation;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTenant;

  @NonNull
  public final TextView tvTime;

  private DialogForwardSourceBinding(@NonNull ScrollView rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnConfirm, @NonNull LinearLayout llSender, @NonNull LinearLayout llTenant,
      @NonNull ScrollView sheetRoot, @NonNull TextView tvConversation, @NonNull TextView tvSender,
      @NonNull TextView tvTenant, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.llSender = llSender;
    this.llTenant = llTenant;
    this.sheetRoot = sheetRoot;
    this.tvConversation = tvConversation;
    this.tvSender = tvSender;
    this.tvTenant = tvTenant;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForwardSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForwardSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and handled below. This keeps bind
    // receiving the layout root itself rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.dialog_forward_source, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForwardSourceBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the id that was not found.
    int id;
    // Any failed lookup breaks out of this block to the throw below; only a full pass reaches the
    // return.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.llSender;
      LinearLayout llSender = ViewBindings.findChildViewById(rootView, id);
      if (llSender == null) {
        break missingId;
      }

      id = R.id.llTenant;
      LinearLayout llTenant = ViewBindings.findChildViewById(rootView, id);
      if (llTenant == null) {
        break missingId;
      }

      // The root itself serves as sheetRoot. A root that is not a ScrollView throws
      // ClassCastException here rather than the missing-id error.
      ScrollView sheetRoot = (ScrollView) rootView;

      id = R.id.tvConversation;
      TextView tvConversation = ViewBindings.findChildViewById(rootView, id);
      if (tvConversation == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tvTenant;
      TextView tvTenant = ViewBindings.findChildViewById(rootView, id);
      if (tvTenant == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new DialogForwardSourceBinding((ScrollView) rootView, btnClose, btnConfirm, llSender,
          llTenant, sheetRoot, tvConversation, tvSender, tvTenant, tvTime);
    }
    // For example, if tvSender is absent, id still equals R.id.tvSender and the exception message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
