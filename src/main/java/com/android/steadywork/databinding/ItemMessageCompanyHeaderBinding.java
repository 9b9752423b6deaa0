/*
 * Gives typed access to the TagView and title TextView of the item_message_company_header layout
 * and to its ConstraintLayout root. inflate creates the tree detached, adds it to the parent only
 * when asked, and hands the root to bind. bind builds the holder only if both children exist;
 * otherwise it throws a NullPointerException naming the missing id.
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
import com.android.steadywork.app.widget.tagView.TagView;

public final class ItemMessageCompanyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TagView tagCompany;

  @NonNull
  public final TextView tvTitle;

  private ItemMessageCompanyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagView tagCompany, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tagCompany = tagCompany;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageCompanyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageCompanyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root for bind; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_message_company_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageCompanyHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to the failed lookup; the block is exited normally only by the
    // return, so what follows runs only when a view is missing.
    missingId: {
      id = R.id.tagCompany;
      TagView tagCompany = ViewBindings.findChildViewById(rootView, id);
      if (tagCompany == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemMessageCompanyHeaderBinding((ConstraintLayout) rootView, tagCompany, tvTitle);
    }
    // Resolves the numeric id to its full resource name, for example one ending in id/tagCompany,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
