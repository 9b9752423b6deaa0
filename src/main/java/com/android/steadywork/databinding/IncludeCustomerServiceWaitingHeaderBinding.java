/*
 * Binds a layout whose root is itself the only bound view, a MaxVisibleItemRecyclerView exposed as
 * rvWaiting. bind performs no child lookups, so it fails only on a null root or a root of another
 * type. inflate inflates the layout and passes its root to bind.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.recyclerview.MaxVisibleItemRecyclerView;

public final class IncludeCustomerServiceWaitingHeaderBinding implements ViewBinding {
  @NonNull
  private final MaxVisibleItemRecyclerView rootView;

  /**
   * Same object as rootView; both come from the one root passed to bind.
   */
  @NonNull
  public final MaxVisibleItemRecyclerView rvWaiting;

  private IncludeCustomerServiceWaitingHeaderBinding(@NonNull MaxVisibleItemRecyclerView rootView,
      @NonNull MaxVisibleItemRecyclerView rvWaiting) {
    this.rootView = rootView;
    this.rvWaiting = rvWaiting;
  }

  @Override
  @NonNull
  public MaxVisibleItemRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCustomerServiceWaitingHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCustomerServiceWaitingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added with parent.addView.
    View root = inflater.inflate(R.layout.include_customer_service_waiting_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCustomerServiceWaitingHeaderBinding bind(@NonNull View rootView) {
    // A cast accepts null, so without this check a null root would pass silently and yield a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is any other view type.
    MaxVisibleItemRecyclerView rvWaiting = (MaxVisibleItemRecyclerView) rootView;

    return new IncludeCustomerServiceWaitingHeaderBinding((MaxVisibleItemRecyclerView) rootView,
        rvWaiting);
  }
}
