/*
 * Gives typed access to the views of the item_filter_company layout: a RedCircleDotView, a company
 * name text and the root ConstraintLayout. inflate creates the layout without attaching it, adds
 * it to the parent only when asked, and calls bind. bind finds countDot and then tv_company_name
 * and throws a NullPointerException naming the first id it cannot find.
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
import com.android.steadywork.app.widget.viewpager.RedCircleDotView;

public final class ItemFilterCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RedCircleDotView countDot;

  /**
   * Same object as rootView; bind casts the passed view for both fields.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvCompanyName;

  private ItemFilterCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RedCircleDotView countDot, @NonNull ConstraintLayout root,
      @NonNull TextView tvCompanyName) {
    this.rootView = rootView;
    this.countDot = countDot;
    this.root = root;
    this.tvCompanyName = tvCompanyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterCompanyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.countDot;
      RedCircleDotView countDot = ViewBindings.findChildViewById(rootView, id);
      if (countDot == null) {
        break missingId;
      }

      // The root needs no lookup and so can never be the reported id; a root that is not a
      // ConstraintLayout throws a ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      return new ItemFilterCompanyBinding((ConstraintLayout) rootView, countDot, root,
          tvCompanyName);
    }
    // Example: if tv_company_name is absent, countDot is found, id becomes R.id.tv_company_name,
    // the break skips the return, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
