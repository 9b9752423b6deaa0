/*
 * Declares the holder for the month schedule item layout: twelve view references fixed at
 * construction, plus static factories that inflate or bind that layout through the data binding
 * library. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_schedule_month, and every bind overload ends in the inherited bind with the same
 * layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). ItemScheduleMonthBindingImpl supplies the views to the
 * constructor from its mapped array.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView;
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView;
import com.yz.fastimage.FastImageView;

public abstract class ItemScheduleMonthBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCardRoot;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clTimeAndBusy;

  /**
   * Typed as a TextView, not an image view.
   */
  @NonNull
  public final TextView ivBusyMark;

  @NonNull
  public final FastImageView ivIsBusy;

  @NonNull
  public final FastImageView ivOrganizerMark;

  @NonNull
  public final FastImageView ivTypeIcon;

  @NonNull
  public final ScheduleTitleTypeIconView ivTypeIconBg;

  @NonNull
  public final TextView tvScheduleTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScheduleColorStripView vScheduleColorStrip;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * must arrive in this order, because several neighbours share a type and a swap between them
   * would still compile.
   */
  public ItemScheduleMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCardRoot, ConstraintLayout clContent, ConstraintLayout clTimeAndBusy,
      TextView ivBusyMark, FastImageView ivIsBusy, FastImageView ivOrganizerMark,
      FastImageView ivTypeIcon, ScheduleTitleTypeIconView ivTypeIconBg,
      TextView tvScheduleTime, TextView tvTime, TextView tvTitle,
      ScheduleColorStripView vScheduleColorStrip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCardRoot = clCardRoot;
    this.clContent = clContent;
    this.clTimeAndBusy = clTimeAndBusy;
    this.ivBusyMark = ivBusyMark;
    this.ivIsBusy = ivIsBusy;
    this.ivOrganizerMark = ivOrganizerMark;
    this.ivTypeIcon = ivTypeIcon;
    this.ivTypeIconBg = ivTypeIconBg;
    this.tvScheduleTime = tvScheduleTime;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vScheduleColorStrip = vScheduleColorStrip;
  }

  @NonNull
  public static ItemScheduleMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attach false returns the root unattached; inflateInternal builds the
    // binding for this layout id through the given component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_schedule_month, null, false, bindingComponent);
  }

  @NonNull
  public static ItemScheduleMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_schedule_month, parent, attachToParent, bindingComponent);
  }

  public static ItemScheduleMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScheduleMonthBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on the library returning the binding registered for
    // R.layout.item_schedule_month.
    return (ItemScheduleMonthBinding)bind(bindingComponent, view, R.layout.item_schedule_month);
  }
}
