/*
 * Binds a password input layout: an EditText and a FastImageView inside a RelativeLayout root,
 * which is also exposed as rlPassword. inflate builds the tree, and bind finds etPassword and then
 * ivShow by id. If either is missing, bind throws with the first missing view's resource name. The
 * root needs only a cast.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public final class LayoutPasswordEdittextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final FastImageView ivShow;

  @NonNull
  public final RelativeLayout rlPassword;

  private LayoutPasswordEdittextBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etPassword, @NonNull FastImageView ivShow,
      @NonNull RelativeLayout rlPassword) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.ivShow = ivShow;
    this.rlPassword = rlPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attaching is done by addView, so bind always gets
    // the new root.
    View root = inflater.inflate(R.layout.layout_password_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordEdittextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // Checked after etPassword, so when both views are missing the exception names etPassword.
      id = R.id.ivShow;
      FastImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. This cast is the one step left that can fail, and
      // it throws ClassCastException rather than the missing-view exception.
      RelativeLayout rlPassword = (RelativeLayout) rootView;

      // rootView and rlPassword are the same object passed twice, so getRoot() returns rlPassword.
      return new LayoutPasswordEdittextBinding((RelativeLayout) rootView, etPassword, ivShow,
          rlPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
