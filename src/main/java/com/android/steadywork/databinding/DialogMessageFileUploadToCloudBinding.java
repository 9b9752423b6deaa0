/*
 * Holds typed references to the file-upload-to-cloud dialog's views: a top bar, cancel and title
 * text, and a WebView, all inside a ConstraintLayout root. inflate builds the layout and passes it
 * to bind. bind looks up each required child by id in a fixed order and either returns a filled
 * instance or throws, naming the first id it could not find. The root is exposed both through
 * getRoot and through the public root field, which refer to the same view.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class DialogMessageFileUploadToCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * Set from the root view itself in bind, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private DialogMessageFileUploadToCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull ConstraintLayout root, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.root = root;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageFileUploadToCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageFileUploadToCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params at inflation time. Attaching happens separately and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_message_file_upload_to_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageFileUploadToCloudBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is clTop, tvCancel, tvTitle, web_view. When several views are absent,
      // this order decides which one the exception names.
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, R.id.clTop);
      if (clTop == null) {
        break missingId;
      }

      // No lookup is needed here: root is the inflated view itself, so it cannot be missing and id
      // is not updated.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tvCancel);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
      if (webView == null) {
        break missingId;
      }

      return new DialogMessageFileUploadToCloudBinding((ConstraintLayout) rootView, clTop, root,
          tvCancel, tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking web_view passes the first three lookups and fails here, with
    // web_view's resource name appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
