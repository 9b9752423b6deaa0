/*
 * Binds the views of one day cell of a month grid, built from the calendar_month_grid_day_item
 * layout: a header container, a text container, an event container and three text views. inflate
 * builds the tree and passes its root to bind, which finds each child by ID in a fixed order. It
 * builds the binding only when all of them are present. The root itself is stored twice, as the
 * private rootView returned by getRoot and as the public clMonthGridDayRoot field, so both refer
 * to one object.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.steadywork.R;

public final class CalendarMonthGridDayItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDateHeader;

  @NonNull
  public final ConstraintLayout clMonthGridDayRoot;

  @NonNull
  public final LinearLayout llDayTextContainer;

  @NonNull
  public final LinearLayout llEventPills;

  @NonNull
  public final TextView tvDayNum;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvWorkRest;

  private CalendarMonthGridDayItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDateHeader, @NonNull ConstraintLayout clMonthGridDayRoot,
      @NonNull LinearLayout llDayTextContainer, @NonNull LinearLayout llEventPills,
      @NonNull TextView tvDayNum, @NonNull TextView tvLunar, @NonNull TextView tvWorkRest) {
    this.rootView = rootView;
    this.clDateHeader = clDateHeader;
    this.clMonthGridDayRoot = clMonthGridDayRoot;
    this.llDayTextContainer = llDayTextContainer;
    this.llEventPills = llEventPills;
    this.tvDayNum = tvDayNum;
    this.tvLunar = tvLunar;
    this.tvWorkRest = tvWorkRest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMonthGridDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMonthGridDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size the view's layout params. Attaching happens in the next
    // step, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.calendar_month_grid_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMonthGridDayItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id tracks the lookup in progress; a break leaves it on the first ID that was not found.
    missingId: {
      id = R.id.clDateHeader;
      ConstraintLayout clDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (clDateHeader == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only below the view it is
      // given. The root is cast and reused directly, with no missing-ID check, and a root of
      // another type throws ClassCastException here.
      ConstraintLayout clMonthGridDayRoot = (ConstraintLayout) rootView;

      id = R.id.llDayTextContainer;
      LinearLayout llDayTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDayTextContainer == null) {
        break missingId;
      }

      id = R.id.llEventPills;
      LinearLayout llEventPills = ViewBindings.findChildViewById(rootView, id);
      if (llEventPills == null) {
        break missingId;
      }

      id = R.id.tvDayNum;
      TextView tvDayNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNum == null) {
        break missingId;
      }

      id = R.id.tvLunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tvWorkRest;
      TextView tvWorkRest = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkRest == null) {
        break missingId;
      }

      // rootView and clMonthGridDayRoot receive the same cast object, so changing one through its
      // field is visible through the other.
      return new CalendarMonthGridDayItemBinding((ConstraintLayout) rootView, clDateHeader,
          clMonthGridDayRoot, llDayTextContainer, llEventPills, tvDayNum, tvLunar, tvWorkRest);
    }
    // For example, if the first four lookups succeed but tvLunar is absent, id still equals
    // R.id.tvLunar and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
