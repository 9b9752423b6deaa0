/*
 * Gives typed access to the draggable tab layout's icon and title views. It has the same two
 * fields as the non-tab draggable binding but is tied to its own layout resource. inflate builds
 * the view tree and passes its root to bind. bind resolves both children or throws, naming the
 * first id it could not find.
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
 * Instances come only from inflate or bind, since the constructor is private.
 */
public final class ItemCustomDraggableTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView iconImage;

  @NonNull
  public final TextView titleText;

  private ItemCustomDraggableTabBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Shorthand for inflating without a parent. The result carries no container layout params until
   * it is added somewhere.
   */
  @NonNull
  public static ItemCustomDraggableTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomDraggableTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here so the returned root is the tab view. It is attached by hand below only
    // when asked.
    View root = inflater.inflate(R.layout.item_custom_draggable_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomDraggableTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The lookups run in field order. The first null breaks out, leaving id set to the view that
    // was missing.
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

      // Requires the tab layout's root to be a ConstraintLayout. Any other root throws
      // ClassCastException at this cast.
      return new ItemCustomDraggableTabBinding((ConstraintLayout) rootView, iconImage, titleText);
    }
    // Converts the failed int id to its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
