/*
 * Declares the views of the search result calendar row (an outer frame, start and end times,
 * title, subtitle and a color strip) and the static ways to obtain a binding for it. inflate
 * overloads without a component use DataBindingUtil.getDefaultComponent(), and all of them end in
 * ViewDataBinding.inflateInternal with R.layout.item_search_calendar. bind follows the same path
 * through ViewDataBinding.bind. The data binding library chooses the concrete subtype returned
 * from that layout id.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView;

public abstract class ItemSearchCalendarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flScheduleOuter;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScheduleColorStripView vScheduleColorStrip;

  /**
   * Each field is final and set only here, from the argument of the same name; the other two
   * values go to ViewDataBinding.
   */
  public ItemSearchCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flScheduleOuter, TextView tvEndTime, TextView tvStartTime, TextView tvSubtitle,
      TextView tvTitle, ScheduleColorStripView vScheduleColorStrip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flScheduleOuter = flScheduleOuter;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vScheduleColorStrip = vScheduleColorStrip;
  }

  @NonNull
  public static ItemSearchCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated row is added to root; when false, root only supplies
    // layout params.
    return ViewDataBinding.<ItemSearchCalendarBinding>inflateInternal(inflater, R.layout.item_search_calendar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSearchCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the row comes back detached and without parent layout params.
    return ViewDataBinding.<ItemSearchCalendarBinding>inflateInternal(inflater, R.layout.item_search_calendar, null, false, component);
  }

  public static ItemSearchCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Both bind overloads reach here, bind(View) with the default component; the cast relies on
    // the layout id resolving to a binding of this type.
    return (ItemSearchCalendarBinding)bind(component, view, R.layout.item_search_calendar);
  }
}
