/*
 * Wraps the month header layout, whose root view is itself the header TextView, so rootView and
 * tvMonthHeader hold the same object. Both inflate overloads inflate the layout unattached and
 * pass the root to bind.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.steadywork.R;

public final class ItemScheduleMonthHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMonthHeader;

  private ItemScheduleMonthHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvMonthHeader) {
    this.rootView = rootView;
    this.tvMonthHeader = tvMonthHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleMonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added afterwards, so bind always gets the TextView root. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_schedule_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleMonthHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root itself; a root of any other type throws ClassCastException.
    TextView tvMonthHeader = (TextView) rootView;

    return new ItemScheduleMonthHeaderBinding((TextView) rootView, tvMonthHeader);
  }
}
