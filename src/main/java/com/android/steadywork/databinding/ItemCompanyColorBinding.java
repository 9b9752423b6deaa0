/*
 * Binds the item_company_color layout, a ConstraintLayout root holding a selection image and a
 * CustomCheckBoxView. The inflate methods inflate the layout and pass it to bind. bind finds both
 * children by id and either returns the binding or throws a NullPointerException naming the view
 * it could not find.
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
import com.android.steadywork.ui.dialog.CustomCheckBoxView;
import com.yz.fastimage.FastImageView;

public final class ItemCompanyColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView ivSelected;

  @NonNull
  public final CustomCheckBoxView roundColorView;

  private ItemCompanyColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView ivSelected, @NonNull CustomCheckBoxView roundColorView) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.roundColorView = roundColorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.item_company_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyColorBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is then reported.
    int id;
    // ivSelected is looked up first, so if both views are missing only its name appears in the
    // exception.
    missingId: {
      id = R.id.ivSelected;
      FastImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.roundColorView;
      CustomCheckBoxView roundColorView = ViewBindings.findChildViewById(rootView, id);
      if (roundColorView == null) {
        break missingId;
      }

      // This cast is where a root of the wrong type fails, with ClassCastException rather than the
      // missing-view error.
      return new ItemCompanyColorBinding((ConstraintLayout) rootView, ivSelected, roundColorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
