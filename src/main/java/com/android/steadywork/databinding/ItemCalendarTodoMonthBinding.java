/*
 * Declares the view fields of the month to-do item layout, along with the static factories that
 * inflate or bind that layout through the data binding library. Every factory ends in
 * ViewDataBinding.bind or inflateInternal with R.layout.item_calendar_todo_month. The binding
 * object that comes back is cast to this type. The fields are filled once by the constructor and
 * are never reassigned. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.CircleCheckView;
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView;
import com.yz.fastimage.FastImageView;

public abstract class ItemCalendarTodoMonthBinding extends ViewDataBinding {
  @NonNull
  public final CircleCheckView ccvComplete;

  @NonNull
  public final ConstraintLayout clCardRoot;

  @NonNull
  public final ConstraintLayout clTodoContent;

  @NonNull
  public final ConstraintLayout clTodoStateAndTime;

  @NonNull
  public final FastImageView ivOrganizerMark;

  @NonNull
  public final RecyclerView rvAvatars;

  @NonNull
  public final TextView tvAvatarMore;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScheduleColorStripView vScheduleColorStrip;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and ItemCalendarTodoMonthBindingImpl passes
   * 0. Each view argument is stored unchanged in the final field of the same name, so argument
   * order must match the field list.
   */
  public ItemCalendarTodoMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleCheckView ccvComplete, ConstraintLayout clCardRoot, ConstraintLayout clTodoContent,
      ConstraintLayout clTodoStateAndTime, FastImageView ivOrganizerMark, RecyclerView rvAvatars,
      TextView tvAvatarMore, TextView tvTime, TextView tvTitle,
      ScheduleColorStripView vScheduleColorStrip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ccvComplete = ccvComplete;
    this.clCardRoot = clCardRoot;
    this.clTodoContent = clTodoContent;
    this.clTodoStateAndTime = clTodoStateAndTime;
    this.ivOrganizerMark = ivOrganizerMark;
    this.rvAvatars = rvAvatars;
    this.tvAvatarMore = tvAvatarMore;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vScheduleColorStrip = vScheduleColorStrip;
  }

  /**
   * Binds a view that was already inflated from item_calendar_todo_month, using the default
   * binding component.
   */
  public static ItemCalendarTodoMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCalendarTodoMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCalendarTodoMonthBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from item_calendar_todo_month, or the binding found for it
    // will not be this type and the cast throws. The component may be null.
    return (ItemCalendarTodoMonthBinding)bind(component, view, R.layout.item_calendar_todo_month);
  }

  @Deprecated
  @NonNull
  public static ItemCalendarTodoMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root. The binding is still built on the
    // inflated item view itself.
    return (ItemCalendarTodoMonthBinding)inflateInternal(inflater, R.layout.item_calendar_todo_month, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCalendarTodoMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the item root's layout params are not resolved
    // against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCalendarTodoMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view stands alone until a caller adds it to a
    // parent.
    return (ItemCalendarTodoMonthBinding)inflateInternal(inflater, R.layout.item_calendar_todo_month, null, false, component);
  }
}
