/*
 * Binds the popup_calendar_home_more layout: a LinearLayout root holding the div_more view and two
 * text views, tv_more_first and tv_more_sorting. inflate always routes through bind. bind finds
 * the three children by id in that order and returns an instance only when all are present.
 * Otherwise it throws NullPointerException naming the first one missing.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class PopupCalendarHomeMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divMore;

  @NonNull
  public final TextView tvMoreFirst;

  @NonNull
  public final TextView tvMoreSorting;

  private PopupCalendarHomeMoreBinding(@NonNull LinearLayout rootView, @NonNull View divMore,
      @NonNull TextView tvMoreFirst, @NonNull TextView tvMoreSorting) {
    this.rootView = rootView;
    this.divMore = divMore;
    this.tvMoreFirst = tvMoreFirst;
    this.tvMoreSorting = tvMoreSorting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCalendarHomeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCalendarHomeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root. The parent
    // is used only for layout params and is attached manually when requested; a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_calendar_home_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCalendarHomeMoreBinding bind(@NonNull View rootView) {
    // id holds the view id that was looked up last, so a missing view can be reported.
    int id;
    // Lookups stop at the first child not found. For example, if div_more exists but tv_more_first
    // does not, id is left at R.id.tv_more_first and that name goes into the exception.
    missingId: {
      id = R.id.div_more;
      View divMore = ViewBindings.findChildViewById(rootView, id);
      if (divMore == null) {
        break missingId;
      }

      id = R.id.tv_more_first;
      TextView tvMoreFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFirst == null) {
        break missingId;
      }

      id = R.id.tv_more_sorting;
      TextView tvMoreSorting = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSorting == null) {
        break missingId;
      }

      // divMore is typed only as View, so any view type with that id is accepted; the root itself
      // must be a LinearLayout or the cast throws.
      return new PopupCalendarHomeMoreBinding((LinearLayout) rootView, divMore, tvMoreFirst,
          tvMoreSorting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
