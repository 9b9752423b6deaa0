/*
 * Wraps the split line layout, whose root is the only view the binding holds; inflate forwards to
 * bind, which checks for null and stores the view.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;

public final class LayoutSplitLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutSplitLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplitLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplitLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand after inflating, so parent still supplies layout params; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_split_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplitLineBinding bind(@NonNull View rootView) {
    // Fails at once with the message "rootView" instead of handing back a binding whose getRoot
    // would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSplitLineBinding(rootView);
  }
}
