/*
 * Binds the screenshot_popup layout, a LinearLayout root containing a FastImageView with id
 * img_content. llRoot and getRoot return the same root object. inflate always passes through bind.
 * bind returns an instance only if img_content is found, and otherwise throws NullPointerException
 * naming the missing resource.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class ScreenshotPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FastImageView imgContent;

  @NonNull
  public final LinearLayout llRoot;

  private ScreenshotPopupBinding(@NonNull LinearLayout rootView,
      @NonNull FastImageView imgContent, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.imgContent = imgContent;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenshotPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenshotPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the LinearLayout as the returned root. The parent
    // only provides layout params, and a null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.screenshot_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenshotPopupBinding bind(@NonNull View rootView) {
    // id holds the view id that was looked up last, so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.img_content;
      FastImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      // llRoot is taken from the root itself rather than found by id. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new ScreenshotPopupBinding((LinearLayout) rootView, imgContent, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
