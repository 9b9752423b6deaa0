/*
 * Binds the views of the float_company_popup_item layout to typed fields, so callers reach them
 * without repeated lookups. An instance can only be obtained through inflate or bind. Both inflate
 * overloads funnel into bind, which looks up each child by id, stops at the first one missing and
 * passes all views to the private constructor. The root view also serves as the btn field, so btn
 * and getRoot() return the same ConstraintLayout.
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

public final class FloatCompanyPopupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView1;

  @NonNull
  public final ConstraintLayout btn;

  @NonNull
  public final View btnView;

  @NonNull
  public final FastImageView img;

  @NonNull
  public final FastImageView imgSel;

  @NonNull
  public final TextView tvContent;

  private FloatCompanyPopupItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView1,
      @NonNull ConstraintLayout btn, @NonNull View btnView, @NonNull FastImageView img,
      @NonNull FastImageView imgSel, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.bgView1 = bgView1;
    this.btn = btn;
    this.btnView = btnView;
    this.img = img;
    this.imgSel = imgSel;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatCompanyPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatCompanyPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the inflater build layout params
    // from parent without adding the view. Attaching is then a separate explicit step, so parent
    // must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.float_company_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatCompanyPopupItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still holding the id
    // that was not found. The order of lookups here decides which view is reported when several
    // are missing.
    missingId: {
      id = R.id.bgView1;
      View bgView1 = ViewBindings.findChildViewById(rootView, id);
      if (bgView1 == null) {
        break missingId;
      }

      // btn needs no lookup because it is the root itself. This cast, like the one at the
      // constructor call, throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout btn = (ConstraintLayout) rootView;

      id = R.id.btnView;
      View btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.img;
      FastImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgSel;
      FastImageView imgSel = ViewBindings.findChildViewById(rootView, id);
      if (imgSel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new FloatCompanyPopupItemBinding((ConstraintLayout) rootView, bgView1, btn, btnView,
          img, imgSel, tvContent);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
