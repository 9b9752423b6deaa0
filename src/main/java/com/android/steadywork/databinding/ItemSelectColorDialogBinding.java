/*
 * Typed holder for the item_select_color_dialog layout: a ConstraintLayout root containing one
 * RoundCornerView. inflate delegates to bind, which returns the holder when that view is found and
 * otherwise throws a NullPointerException naming its resource.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.calendar.RoundCornerView;

public final class ItemSelectColorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerView viewColor;

  private ItemSelectColorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerView viewColor) {
    this.rootView = rootView;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: with no parent, the root's layout parameters are not resolved against
    // any parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectColorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a non-null parent is required, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_select_color_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectColorDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_color;
      RoundCornerView viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ConstraintLayout.
      return new ItemSelectColorDialogBinding((ConstraintLayout) rootView, viewColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
