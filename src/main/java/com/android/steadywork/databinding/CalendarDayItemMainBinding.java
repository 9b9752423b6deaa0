/*
 * Holds the views of the main calendar day cell: the day and lunar text, a festival label, a
 * work/rest badge, three schedule-type icons and an event mark. inflate produces
 * calendar_day_item_main and hands its root to bind. bind resolves each required child by id in a
 * fixed sequence, stops at the first absent one and throws with its resource name. Once built, the
 * binding only exposes the views and holds no other state.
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
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView;
import com.android.steadywork.app.widget.textView.NoScaleTextView;

public final class CalendarDayItemMainBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object is also exposed as clCalendarDayRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCalendarDay;

  /**
   * Not looked up by id; bind casts the root view into this field.
   */
  @NonNull
  public final ConstraintLayout clCalendarDayRoot;

  @NonNull
  public final ConstraintLayout clWorkRestBadge;

  @NonNull
  public final NoScaleTextView exOneDayText;

  /**
   * The three icon fields are separate views, each found and checked on its own, and none is
   * optional.
   */
  @NonNull
  public final ScheduleTitleTypeIconView ivScheduleTypeIcon1;

  @NonNull
  public final ScheduleTitleTypeIconView ivScheduleTypeIcon2;

  @NonNull
  public final ScheduleTitleTypeIconView ivScheduleTypeIcon3;

  @NonNull
  public final LinearLayout llDayTextContainer;

  @NonNull
  public final LinearLayout llScheduleTypeIcons;

  @NonNull
  public final NoScaleTextView tvEnglishFestival;

  @NonNull
  public final NoScaleTextView tvLunar;

  @NonNull
  public final TextView tvWorkRestBadge;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewEventMark;

  /**
   * Private so that instances come only from bind, after every field has been checked non-null.
   */
  private CalendarDayItemMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCalendarDay, @NonNull ConstraintLayout clCalendarDayRoot,
      @NonNull ConstraintLayout clWorkRestBadge, @NonNull NoScaleTextView exOneDayText,
      @NonNull ScheduleTitleTypeIconView ivScheduleTypeIcon1,
      @NonNull ScheduleTitleTypeIconView ivScheduleTypeIcon2,
      @NonNull ScheduleTitleTypeIconView ivScheduleTypeIcon3,
      @NonNull LinearLayout llDayTextContainer, @NonNull LinearLayout llScheduleTypeIcons,
      @NonNull NoScaleTextView tvEnglishFestival, @NonNull NoScaleTextView tvLunar,
      @NonNull TextView tvWorkRestBadge, @NonNull View viewEventMark) {
    this.rootView = rootView;
    this.clCalendarDay = clCalendarDay;
    this.clCalendarDayRoot = clCalendarDayRoot;
    this.clWorkRestBadge = clWorkRestBadge;
    this.exOneDayText = exOneDayText;
    this.ivScheduleTypeIcon1 = ivScheduleTypeIcon1;
    this.ivScheduleTypeIcon2 = ivScheduleTypeIcon2;
    this.ivScheduleTypeIcon3 = ivScheduleTypeIcon3;
    this.llDayTextContainer = llDayTextContainer;
    this.llScheduleTypeIcons = llScheduleTypeIcons;
    this.tvEnglishFestival = tvEnglishFestival;
    this.tvLunar = tvLunar;
    this.tvWorkRestBadge = tvWorkRestBadge;
    this.viewEventMark = viewEventMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayItemMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayItemMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here. Attaching is done afterwards by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_day_item_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayItemMainBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be reported by name
    int id;
    // Each failed check breaks out of this block and skips the return, with id still holding the
    // view that was missing.
    missingId: {
      id = R.id.cl_calendar_day;
      ConstraintLayout clCalendarDay = ViewBindings.findChildViewById(rootView, R.id.cl_calendar_day);
      if (clCalendarDay == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout. A different root type throws ClassCastException
      // here, before the remaining lookups run.
      ConstraintLayout clCalendarDayRoot = (ConstraintLayout) rootView;

      id = R.id.clWorkRestBadge;
      ConstraintLayout clWorkRestBadge = ViewBindings.findChildViewById(rootView, R.id.clWorkRestBadge);
      if (clWorkRestBadge == null) {
        break missingId;
      }

      id = R.id.exOneDayText;
      NoScaleTextView exOneDayText = ViewBindings.findChildViewById(rootView, R.id.exOneDayText);
      if (exOneDayText == null) {
        break missingId;
      }

      // The three icons are looked up in order 1, 2, 3, so if two are missing the message names
      // the lower-numbered one.
      id = R.id.ivScheduleTypeIcon1;
      ScheduleTitleTypeIconView ivScheduleTypeIcon1 = ViewBindings.findChildViewById(rootView, R.id.ivScheduleTypeIcon1);
      if (ivScheduleTypeIcon1 == null) {
        break missingId;
      }

      id = R.id.ivScheduleTypeIcon2;
      ScheduleTitleTypeIconView ivScheduleTypeIcon2 = ViewBindings.findChildViewById(rootView, R.id.ivScheduleTypeIcon2);
      if (ivScheduleTypeIcon2 == null) {
        break missingId;
      }

      id = R.id.ivScheduleTypeIcon3;
      ScheduleTitleTypeIconView ivScheduleTypeIcon3 = ViewBindings.findChildViewById(rootView, R.id.ivScheduleTypeIcon3);
      if (ivScheduleTypeIcon3 == null) {
        break missingId;
      }

      id = R.id.llDayTextContainer;
      LinearLayout llDayTextContainer = ViewBindings.findChildViewById(rootView, R.id.llDayTextContainer);
      if (llDayTextContainer == null) {
        break missingId;
      }

      id = R.id.llScheduleTypeIcons;
      LinearLayout llScheduleTypeIcons = ViewBindings.findChildViewById(rootView, R.id.llScheduleTypeIcons);
      if (llScheduleTypeIcons == null) {
        break missingId;
      }

      id = R.id.tvEnglishFestival;
      NoScaleTextView tvEnglishFestival = ViewBindings.findChildViewById(rootView, R.id.tvEnglishFestival);
      if (tvEnglishFestival == null) {
        break missingId;
      }

      id = R.id.tvLunar;
      NoScaleTextView tvLunar = ViewBindings.findChildViewById(rootView, R.id.tvLunar);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tvWorkRestBadge;
      TextView tvWorkRestBadge = ViewBindings.findChildViewById(rootView, R.id.tvWorkRestBadge);
      if (tvWorkRestBadge == null) {
        break missingId;
      }

      // This is the last lookup, so a layout missing only this view still fails after all earlier
      // checks pass.
      id = R.id.view_event_mark;
      View viewEventMark = ViewBindings.findChildViewById(rootView, R.id.view_event_mark);
      if (viewEventMark == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root is cast again for the rootView
      // parameter.
      return new CalendarDayItemMainBinding((ConstraintLayout) rootView, clCalendarDay,
          clCalendarDayRoot, clWorkRestBadge, exOneDayText, ivScheduleTypeIcon1, ivScheduleTypeIcon2,
          ivScheduleTypeIcon3, llDayTextContainer, llScheduleTypeIcons, tvEnglishFestival, tvLunar,
          tvWorkRestBadge, viewEventMark);
    }
    // For example, if tvLunar is absent, id equals R.id.tvLunar and the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than left as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
