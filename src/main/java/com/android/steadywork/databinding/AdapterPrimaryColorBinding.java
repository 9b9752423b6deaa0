/*
 * View binding for the adapter_primary_color layout: a FrameLayout root holding a check text, a
 * ring frame and a color swatch. inflate creates the tree, optionally attaches it to a parent, and
 * then calls bind. bind looks up each child by id and builds the instance only if all three are
 * found. If one is missing, it throws with that id's resource name. Unlike the data binding
 * classes in this package, it has no dirty flags or rebind step.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class AdapterPrimaryColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final FrameLayout viewRing;

  @NonNull
  public final View viewSwatch;

  private AdapterPrimaryColorBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCheck,
      @NonNull FrameLayout viewRing, @NonNull View viewSwatch) {
    this.rootView = rootView;
    this.tvCheck = tvCheck;
    this.viewRing = viewRing;
    this.viewSwatch = viewSwatch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPrimaryColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the result is detached, so layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPrimaryColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false so the parent's layout params still apply;
    // the view is then attached by hand below.
    View root = inflater.inflate(R.layout.adapter_primary_color, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPrimaryColorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits on the first missing view. id then still holds the id that failed,
    // which is used for the message below.
    missingId: {
      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.viewRing;
      FrameLayout viewRing = ViewBindings.findChildViewById(rootView, id);
      if (viewRing == null) {
        break missingId;
      }

      id = R.id.viewSwatch;
      View viewSwatch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwatch == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout.
      return new AdapterPrimaryColorBinding((FrameLayout) rootView, tvCheck, viewRing, viewSwatch);
    }
    // getResourceName gives the full name in package:type/entry form, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
