/*
 * Wraps a layout with no bound children, where the RelativeLayout root is the only view. That root
 * is exposed both through getRoot and through the public rootView field. inflate creates the root
 * and passes it to bind, which checks for null and casts.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;

public final class LayoutPostImageviewGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout rootView;

  private LayoutPostImageviewGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootView_) {
    // bind supplies one view for both parameters, so both fields end up referring to the same
    // RelativeLayout.
    this.rootView_ = rootView;
    this.rootView = rootView_;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutPostImageviewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostImageviewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_post_imageview_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostImageviewGroupBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout rootView_ = (RelativeLayout) rootView;

    return new LayoutPostImageviewGroupBinding((RelativeLayout) rootView, rootView_);
  }
}
