/*
 * Wraps an inflated copy of the loading layout, holding the LinearLayout root, the same view again
 * as llLoading, and the progress bar inside it. Both inflate overloads end in bind, which casts
 * the root and looks up the progress bar by ID. If the progress bar is missing, bind throws a
 * NullPointerException naming that ID instead of building a binding with a null field.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

/**
 * A view Binding object class for the layout resource {@code layout/layout_loading.xml}.
 */
public final class LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with ID {@code ll_loading}.
   */
  @NonNull
  public final LinearLayout llLoading;

  /**
   * The view with ID {@code loading_progress}.
   */
  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * rootView and llLoading are the same object, so changes through either field affect one view.
   */
  private LayoutLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLoading,
      @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.llLoading = llLoading;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied until the view is attached
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. parent must be non-null when attachToParent is true,
    // because it is added by hand below.
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    // The root view itself is the ll_loading layout.
    int id;
    missingId: {
      // Fails with ClassCastException if the root is not a LinearLayout, before any ID lookup.
      LinearLayout llLoading = (LinearLayout) rootView;

      id = R.id.loading_progress;
      // The only lookup that can fail, so it is the only way to reach the throw.
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new LayoutLoadingBinding((LinearLayout) rootView, llLoading, loadingProgress);
    }
    // The full resource name of the missing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
