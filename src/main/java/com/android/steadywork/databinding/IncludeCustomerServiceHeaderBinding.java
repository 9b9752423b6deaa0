/*
 * Binds a header layout whose ConstraintLayout root doubles as the customerServiceHeader field. It
 * also binds a divider, back and refresh image views, a refresh LinearLayout and two TextViews.
 * bind takes the root itself for customerServiceHeader without a lookup, then searches the root's
 * children for the six other IDs in a fixed order. It stops at the first missing ID and throws a
 * NullPointerException that names it. The inflate overloads only inflate the layout and pass its
 * root to bind, so every path to an instance goes through the same checks.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class IncludeCustomerServiceHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; both are set from the single root passed to bind.
   */
  @NonNull
  public final ConstraintLayout customerServiceHeader;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final FastImageView ivBack;

  @NonNull
  public final FastImageView ivRefresh;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final TextView tvEnterpriseName;

  @NonNull
  public final TextView tvTitle;

  private IncludeCustomerServiceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customerServiceHeader, @NonNull View headerDivider,
      @NonNull FastImageView ivBack, @NonNull FastImageView ivRefresh,
      @NonNull LinearLayout llRefresh, @NonNull TextView tvEnterpriseName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.customerServiceHeader = customerServiceHeader;
    this.headerDivider = headerDivider;
    this.ivBack = ivBack;
    this.ivRefresh = ivRefresh;
    this.llRefresh = llRefresh;
    this.tvEnterpriseName = tvEnterpriseName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCustomerServiceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCustomerServiceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Passing attachToParent true with a null parent fails
    // on addView.
    View root = inflater.inflate(R.layout.include_customer_service_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCustomerServiceHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // The root is used directly as customerServiceHeader, so this step never takes the
      // missing-view path. The cast still throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout customerServiceHeader = (ConstraintLayout) rootView;

      // From here on, each ID is assigned before its lookup so the failure path can name it. The
      // order is headerDivider, ivBack, ivRefresh, llRefresh, tv_enterprise_name, tvTitle.
      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.ivBack;
      FastImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      FastImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      // If llRefresh and tv_enterprise_name are both absent, the search stops here and only
      // llRefresh is reported.
      id = R.id.llRefresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.tv_enterprise_name;
      TextView tvEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseName == null) {
        break missingId;
      }

      // tvTitle is checked last, so it is reported only when every earlier view was found.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IncludeCustomerServiceHeaderBinding((ConstraintLayout) rootView,
          customerServiceHeader, headerDivider, ivBack, ivRefresh, llRefresh, tvEnterpriseName,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
