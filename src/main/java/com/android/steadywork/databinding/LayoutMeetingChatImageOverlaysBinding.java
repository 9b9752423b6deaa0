/*
 * Binds the five overlay views of a chat image layout, whose views are inflated straight into a
 * container the caller supplies. inflate adds the layout's contents to parent and then binds
 * against parent, so getRoot returns that parent. bind walks the required ids in order and throws
 * naming the first one it cannot find. On success every field is non-null.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.tencent.qcloud.tuikit.tuichat.ui.view.FileExpiryView;

public final class LayoutMeetingChatImageOverlaysBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FileExpiryView imageExpiryView;

  @NonNull
  public final View imageProgressBackground;

  @NonNull
  public final ImageView ivImageError;

  @NonNull
  public final TextView tvImageProgress;

  @NonNull
  public final TextView tvImageSize;

  private LayoutMeetingChatImageOverlaysBinding(@NonNull View rootView,
      @NonNull FileExpiryView imageExpiryView, @NonNull View imageProgressBackground,
      @NonNull ImageView ivImageError, @NonNull TextView tvImageProgress,
      @NonNull TextView tvImageSize) {
    this.rootView = rootView;
    this.imageExpiryView = imageExpiryView;
    this.imageProgressBackground = imageProgressBackground;
    this.ivImageError = ivImageError;
    this.tvImageProgress = tvImageProgress;
    this.tvImageSize = tvImageSize;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingChatImageOverlaysBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the views must be added to it and then looked up
    // in it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent, so the inflated views become parent's
    // children. The view it returns is not kept.
    inflater.inflate(R.layout.layout_meeting_chat_image_overlays, parent);
    // Binding against parent means the lookups below search parent's children, which now include
    // the overlays.
    return bind(parent);
  }

  @NonNull
  public static LayoutMeetingChatImageOverlaysBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the exception after the block names the view that
    // failed.
    int id;
    missingId: {
      id = R.id.imageExpiryView;
      FileExpiryView imageExpiryView = ViewBindings.findChildViewById(rootView, id);
      if (imageExpiryView == null) {
        break missingId;
      }

      id = R.id.imageProgressBackground;
      View imageProgressBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageProgressBackground == null) {
        break missingId;
      }

      id = R.id.ivImageError;
      ImageView ivImageError = ViewBindings.findChildViewById(rootView, id);
      if (ivImageError == null) {
        break missingId;
      }

      id = R.id.tvImageProgress;
      TextView tvImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvImageProgress == null) {
        break missingId;
      }

      id = R.id.tvImageSize;
      TextView tvImageSize = ViewBindings.findChildViewById(rootView, id);
      if (tvImageSize == null) {
        break missingId;
      }

      // rootView is not cast, so any View can serve as the root as long as it contains all five
      // ids.
      return new LayoutMeetingChatImageOverlaysBinding(rootView, imageExpiryView,
          imageProgressBackground, ivImageError, tvImageProgress, tvImageSize);
    }
    // Example: if the container holds every view except tvImageSize, the four earlier lookups pass
    // and the exception names tvImageSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
