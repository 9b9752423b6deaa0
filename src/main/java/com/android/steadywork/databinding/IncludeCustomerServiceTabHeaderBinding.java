/*
 * Binds a horizontally scrolling tab strip: a HorizontalScrollView root containing a LinearLayout
 * container and three tab TextViews, tabAll, tabEnded and tabOngoing. bind checks the four
 * children in the order tabAll, tabContainer, tabEnded, tabOngoing, and throws a
 * NullPointerException naming the first missing one. Only after all four are found does it take
 * the root itself as tabScrollView. The inflate overloads inflate the layout and delegate to bind.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class IncludeCustomerServiceTabHeaderBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView tabEnded;

  @NonNull
  public final TextView tabOngoing;

  /**
   * Same object as rootView, so getRoot() and this field refer to one view.
   */
  @NonNull
  public final HorizontalScrollView tabScrollView;

  private IncludeCustomerServiceTabHeaderBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView tabAll, @NonNull LinearLayout tabContainer, @NonNull TextView tabEnded,
      @NonNull TextView tabOngoing, @NonNull HorizontalScrollView tabScrollView) {
    this.rootView = rootView;
    this.tabAll = tabAll;
    this.tabContainer = tabContainer;
    this.tabEnded = tabEnded;
    this.tabOngoing = tabOngoing;
    this.tabScrollView = tabScrollView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCustomerServiceTabHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCustomerServiceTabHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root get parent-derived layout params before it is added
    // manually when attachToParent is true. A null parent with true throws in addView.
    View root = inflater.inflate(R.layout.include_customer_service_tab_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCustomerServiceTabHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // If tabEnded and tabOngoing are both missing, the search stops at tabEnded and only that ID
    // is reported.
    missingId: {
      id = R.id.tabAll;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabEnded;
      TextView tabEnded = ViewBindings.findChildViewById(rootView, id);
      if (tabEnded == null) {
        break missingId;
      }

      id = R.id.tabOngoing;
      TextView tabOngoing = ViewBindings.findChildViewById(rootView, id);
      if (tabOngoing == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it adds no missing-view case. The cast
      // throws ClassCastException for any other root type.
      HorizontalScrollView tabScrollView = (HorizontalScrollView) rootView;

      return new IncludeCustomerServiceTabHeaderBinding((HorizontalScrollView) rootView, tabAll,
          tabContainer, tabEnded, tabOngoing, tabScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
