/*
 * Wraps the selected-organization row layout in typed references to its delete background, delete
 * frame, delete icon, root row and name text. inflate builds the view hierarchy from the layout
 * resource and passes its root to bind. bind looks up each child by id and either returns a fully
 * populated binding or throws, naming the first id it could not find. The root view doubles as
 * llOrg, so the root must be a LinearLayout.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class AdapterSelectedOrgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgDelete;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final FastImageView ivDelete;

  @NonNull
  public final LinearLayout llOrg;

  @NonNull
  public final TextView tvName;

  private AdapterSelectedOrgBinding(@NonNull LinearLayout rootView, @NonNull View bgDelete,
      @NonNull FrameLayout flDelete, @NonNull FastImageView ivDelete,
      @NonNull LinearLayout llOrg, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bgDelete = bgDelete;
    this.flDelete = flDelete;
    this.ivDelete = ivDelete;
    this.llOrg = llOrg;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectedOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectedOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_selected_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectedOrgBinding bind(@NonNull View rootView) {
    // id of the view being looked up, reported if it is missing
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the missing id, so the code
    // after the block can report it, and success returns from inside.
    missingId: {
      id = R.id.bg_delete;
      View bgDelete = ViewBindings.findChildViewById(rootView, id);
      if (bgDelete == null) {
        break missingId;
      }

      id = R.id.fl_delete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      FastImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout llOrg = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AdapterSelectedOrgBinding((LinearLayout) rootView, bgDelete, flDelete, ivDelete,
          llOrg, tvName);
    }
    // Turns the numeric id into its resource name for the message, so a missing tv_name view is
    // reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
