/*
 * Declares the views of the calendar selection row (two images, a divider, a company tag, title
 * and subtitle texts, and a colored dot) and the static entry points that produce a binding for
 * it. Every inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.item_schedule_select_calendar, and both bind overloads go through ViewDataBinding.bind
 * with the same layout id. The data binding library picks the concrete instance from that layout
 * id, not this abstract class. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.ColoredDotView;
import com.android.steadywork.app.widget.tagView.TagView;
import com.yz.fastimage.FastImageView;

public abstract class ItemScheduleSelectCalendarBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivEndIcon;

  @NonNull
  public final FastImageView ivSelect;

  @NonNull
  public final View rowDivider;

  @NonNull
  public final TagView tagCompanyName;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ColoredDotView viewSelect;

  /**
   * _bindingComponent and _localFieldCount go straight to ViewDataBinding; each view field is set
   * once here from the argument of the same name and is final, so callers can keep the references
   * for the binding's lifetime.
   */
  public ItemScheduleSelectCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivEndIcon, FastImageView ivSelect, View rowDivider,
      TagView tagCompanyName, TextView tvSubtitle, TextView tvTitle, ColoredDotView viewSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEndIcon = ivEndIcon;
    this.ivSelect = ivSelect;
    this.rowDivider = rowDivider;
    this.tagCompanyName = tagCompanyName;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewSelect = viewSelect;
  }

  @NonNull
  public static ItemScheduleSelectCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScheduleSelectCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleSelectCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScheduleSelectCalendarBinding>inflateInternal(inflater, R.layout.item_schedule_select_calendar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemScheduleSelectCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is returned detached and without parent layout params.
    return ViewDataBinding.<ItemScheduleSelectCalendarBinding>inflateInternal(inflater, R.layout.item_schedule_select_calendar, null, false, component);
  }

  public static ItemScheduleSelectCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScheduleSelectCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind(View) reaches here with the default component; the cast relies on this layout id
    // resolving to a binding of this type.
    return (ItemScheduleSelectCalendarBinding)bind(component, view, R.layout.item_schedule_select_calendar);
  }
}
