/*
 * Binds the company row layout. It finds the logo image, the selected-mark image and a text view
 * by id, and uses the root LinearLayout itself as llEnterprise. inflate never lets the inflater
 * attach the view; it adds the root to parent afterwards when asked, then passes it to bind. bind
 * checks the ids in order, and the first one not found breaks out of the labelled block. The
 * result is a NullPointerException naming that resource, so a layout that only partly matches
 * yields no binding.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class ItemWebServerLoginCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FastImageView ivLogo;

  @NonNull
  public final FastImageView ivSelected;

  @NonNull
  public final LinearLayout llEnterprise;

  @NonNull
  public final TextView tv5;

  private ItemWebServerLoginCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull FastImageView ivLogo, @NonNull FastImageView ivSelected,
      @NonNull LinearLayout llEnterprise, @NonNull TextView tv5) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSelected = ivSelected;
    this.llEnterprise = llEnterprise;
    this.tv5 = tv5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebServerLoginCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebServerLoginCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false the inflater returns the row's own root rather than the
    // parent, so bind always receives the row.
    View root = inflater.inflate(R.layout.item_web_server_login_company, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebServerLoginCompanyBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.iv_logo;
      // findChildViewById searches the descendants of rootView for the id.
      FastImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      FastImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // No lookup is done for llEnterprise, so it can never trigger the missing-id path. A root
      // that is not a LinearLayout fails this cast instead.
      LinearLayout llEnterprise = (LinearLayout) rootView;

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      return new ItemWebServerLoginCompanyBinding((LinearLayout) rootView, ivLogo, ivSelected,
          llEnterprise, tv5);
    }
    // Example: if tv_5 is absent, id is still R.id.tv_5, and getResourceName gives its full
    // package:id/tv_5 name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
