/*
 * Binds the gallery pop layout, whose only required child is the RecyclerView with the
 * image_rv_menu ID. inflate produces the root view and hands it to bind. bind either returns a
 * binding holding the root and that RecyclerView, or throws a NullPointerException when the child
 * is absent.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class ImageLayoutGalleryPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView imageRvMenu;

  private ImageLayoutGalleryPopBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView imageRvMenu) {
    this.rootView = rootView;
    this.imageRvMenu = imageRvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLayoutGalleryPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageLayoutGalleryPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without attaching it. With attachToParent true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.image_layout_gallery_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLayoutGalleryPopBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // With a single lookup, id always holds image_rv_menu when the break is taken. getResourceName
    // then turns it into the readable name used in the message.
    missingId: {
      id = R.id.image_rv_menu;
      RecyclerView imageRvMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageRvMenu == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ImageLayoutGalleryPopBinding((LinearLayout) rootView, imageRvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
