/*
 * Binds an inflated fold-icon item, a FrameLayout root with an image view and a calendar-dot view,
 * to typed fields. inflate creates the layout detached and optionally adds it to the parent before
 * calling bind. bind looks up both children by id and throws a NullPointerException naming the
 * first absent one, so any holder it returns has both views.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

/**
 * A view Binding object class for the layout file {@link R.layout.item_schedule_fold_icon}.
 */
public final class ItemScheduleFoldIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FastImageView ivFoldIcon;

  @NonNull
  public final View viewCalendarDot;

  private ItemScheduleFoldIconBinding(@NonNull FrameLayout rootView,
      @NonNull FastImageView ivFoldIcon, @NonNull View viewCalendarDot) {
    this.rootView = rootView;
    this.ivFoldIcon = ivFoldIcon;
    this.viewCalendarDot = viewCalendarDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleFoldIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleFoldIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, even when a parent is supplied for layout
    // parameters.
    View root = inflater.inflate(R.layout.item_schedule_fold_icon, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleFoldIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivFoldIcon is checked before viewCalendarDot. If both are missing, the error names
      // ivFoldIcon.
      id = R.id.ivFoldIcon;
      FastImageView ivFoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFoldIcon == null) {
        break missingId;
      }

      id = R.id.viewCalendarDot;
      View viewCalendarDot = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarDot == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new ItemScheduleFoldIconBinding((FrameLayout) rootView, ivFoldIcon, viewCalendarDot);
    }
    // id still holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
