/*
 * Wraps the floating company popup layout: a ConstraintLayout root holding a background image, a
 * company image, a plain view and four FloatCompanyPopupButton children. inflate builds
 * R.layout.float_company_popup and hands the root to bind. bind looks up each child by id in a
 * fixed order, stops at the first one missing and throws NullPointerException with that id's
 * resource name. The binding exposes the root twice, once through getRoot and once as clParent.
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
import com.android.steadywork.app.widget.button.FloatCompanyPopupButton;
import com.yz.fastimage.FastImageView;

public final class FloatCompanyPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastImageView bgView;

  @NonNull
  public final FloatCompanyPopupButton btnAll;

  @NonNull
  public final FloatCompanyPopupButton btnMore;

  @NonNull
  public final FloatCompanyPopupButton btnOne;

  @NonNull
  public final FloatCompanyPopupButton btnTwo;

  @NonNull
  public final View button;

  /**
   * Refers to the same object as rootView, not to a child.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final FastImageView imgCompany;

  private FloatCompanyPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FastImageView bgView, @NonNull FloatCompanyPopupButton btnAll,
      @NonNull FloatCompanyPopupButton btnMore, @NonNull FloatCompanyPopupButton btnOne,
      @NonNull FloatCompanyPopupButton btnTwo, @NonNull View button,
      @NonNull ConstraintLayout clParent, @NonNull FastImageView imgCompany) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnAll = btnAll;
    this.btnMore = btnMore;
    this.btnOne = btnOne;
    this.btnTwo = btnTwo;
    this.button = button;
    this.clParent = clParent;
    this.imgCompany = imgCompany;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatCompanyPopupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break reports the view that was not found; if
    // bg_view and btnAll are both absent, only bg_view is named.
    missingId: {
      id = R.id.bg_view;
      FastImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btnAll;
      FloatCompanyPopupButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnMore;
      FloatCompanyPopupButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnOne;
      FloatCompanyPopupButton btnOne = ViewBindings.findChildViewById(rootView, id);
      if (btnOne == null) {
        break missingId;
      }

      id = R.id.btnTwo;
      FloatCompanyPopupButton btnTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnTwo == null) {
        break missingId;
      }

      // Found as a plain View, so any view type under this id is accepted.
      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, so no id is checked for clParent and
      // no break can happen here; a root that is not a ConstraintLayout throws ClassCastException
      // instead.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.img_company;
      FastImageView imgCompany = ViewBindings.findChildViewById(rootView, id);
      if (imgCompany == null) {
        break missingId;
      }

      // rootView goes in both as the root and as clParent, after all seven child lookups have
      // succeeded.
      return new FloatCompanyPopupBinding((ConstraintLayout) rootView, bgView, btnAll, btnMore,
          btnOne, btnTwo, button, clParent, imgCompany);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FloatCompanyPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatCompanyPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.float_company_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
