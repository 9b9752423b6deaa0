/*
 * Binds the image cell layout: a FrameLayout root holding a CheckBox and an image view. Both
 * inflate overloads inflate the layout and delegate to bind. bind finds cb_box, then sdv_image,
 * among the root's children and throws if either is missing. The returned binding keeps the root
 * and both children as final references.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ImageLayoutImageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view bind was given, so unless inflate attached it,
   * callers must add it to a hierarchy themselves.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbBox;

  @NonNull
  public final SimpleDraweeView sdvImage;

  private ImageLayoutImageBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbBox,
      @NonNull SimpleDraweeView sdvImage) {
    this.rootView = rootView;
    this.cbBox = cbBox;
    this.sdvImage = sdvImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLayoutImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageLayoutImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here, and the root is added afterwards when attachToParent
    // is true. A null parent with true therefore fails in addView.
    View root = inflater.inflate(R.layout.image_layout_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLayoutImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // cb_box is checked first, so if both views are absent the exception names cb_box.
    missingId: {
      id = R.id.cb_box;
      CheckBox cbBox = ViewBindings.findChildViewById(rootView, id);
      if (cbBox == null) {
        break missingId;
      }

      id = R.id.sdv_image;
      SimpleDraweeView sdvImage = ViewBindings.findChildViewById(rootView, id);
      if (sdvImage == null) {
        break missingId;
      }

      return new ImageLayoutImageBinding((FrameLayout) rootView, cbBox, sdvImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
