/*
 * Binds the draggable item layout. inflate creates the view tree, and bind finds the icon image
 * and then the title text under its root. A missing view stops bind with a NullPointerException
 * that names the first absent id. A root that is not a ConstraintLayout fails at the cast instead.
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
import com.yz.fastimage.FastImageView;

/**
 * Fixed references to one inflated item. Build a new binding for each new view tree.
 */
public final class ItemCustomDraggableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView iconImage;

  @NonNull
  public final TextView titleText;

  private ItemCustomDraggableBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView iconImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomDraggableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the parent must be non-null, and it receives the view through
   * addView.
   */
  @NonNull
  public static ItemCustomDraggableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the item itself. With attachToRoot true, inflate would
    // return the parent.
    View root = inflater.inflate(R.layout.item_custom_draggable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomDraggableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // iconImage is checked before titleText, so if both are absent the error names iconImage.
    missingId: {
      id = R.id.iconImage;
      FastImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is some other ViewGroup, even if both children
      // were found.
      return new ItemCustomDraggableBinding((ConstraintLayout) rootView, iconImage, titleText);
    }
    // id still holds the lookup that failed when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
