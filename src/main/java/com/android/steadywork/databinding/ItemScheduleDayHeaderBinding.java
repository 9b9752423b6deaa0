/*
 * Binds the per-day header layout, whose root view is itself the header TextView. No child lookup
 * is needed, so bind only checks for null and casts the root.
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

/**
 * 每一天的日期头部
 */
public final class ItemScheduleDayHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDayHeader;

  /**
   * Both arguments are the same TextView object when built by bind.
   */
  private ItemScheduleDayHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvDayHeader) {
    this.rootView = rootView;
    this.tvDayHeader = tvDayHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleDayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleDayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params. Attaching only happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_schedule_day_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleDayHeaderBinding bind(@NonNull View rootView) {
    // This explicit null check replaces the id lookups other bindings use, because there are no
    // children to search.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to TextView, so a layout whose root is any other view type fails here with
    // ClassCastException.
    TextView tvDayHeader = (TextView) rootView;

    return new ItemScheduleDayHeaderBinding((TextView) rootView, tvDayHeader);
  }
}
