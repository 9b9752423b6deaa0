/*
 * Declares the typed holder for the item_meeting_minutes_detail_todo layout on top of
 * ViewDataBinding: the nine child views are public final fields filled once by the constructor,
 * and static inflate and bind methods create the concrete instance. Every overload without a
 * component argument supplies DataBindingUtil.getDefaultComponent() and forwards to a
 * component-taking variant, which hands the layout id to ViewDataBinding.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class ItemMeetingMinutesDetailTodoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDetailTodoDeadline;

  @NonNull
  public final LinearLayout llDetailTodoFollower;

  @NonNull
  public final LinearLayout llDetailTodoMeta;

  @NonNull
  public final TextView tvDetailTodoCollapse;

  @NonNull
  public final TextView tvDetailTodoDeadline;

  @NonNull
  public final TextView tvDetailTodoExpand;

  @NonNull
  public final TextView tvDetailTodoFollower;

  @NonNull
  public final TextView tvDetailTodoIndex;

  @NonNull
  public final TextView tvDetailTodoTitle;

  /**
   * Subclasses pass the already located views in this fixed order; _localFieldCount tells the base
   * class how many observable fields it must track.
   */
  public ItemMeetingMinutesDetailTodoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llDetailTodoDeadline, LinearLayout llDetailTodoFollower,
      LinearLayout llDetailTodoMeta, TextView tvDetailTodoCollapse,
      TextView tvDetailTodoDeadline, TextView tvDetailTodoExpand, TextView tvDetailTodoFollower,
      TextView tvDetailTodoIndex, TextView tvDetailTodoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDetailTodoDeadline = llDetailTodoDeadline;
    this.llDetailTodoFollower = llDetailTodoFollower;
    this.llDetailTodoMeta = llDetailTodoMeta;
    this.tvDetailTodoCollapse = tvDetailTodoCollapse;
    this.tvDetailTodoDeadline = tvDetailTodoDeadline;
    this.tvDetailTodoExpand = tvDetailTodoExpand;
    this.tvDetailTodoFollower = tvDetailTodoFollower;
    this.tvDetailTodoIndex = tvDetailTodoIndex;
    this.tvDetailTodoTitle = tvDetailTodoTitle;
  }

  @NonNull
  public static ItemMeetingMinutesDetailTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument variant, which inflates with no parent and attachToRoot false,
    // so the caller must add the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMeetingMinutesDetailTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMeetingMinutesDetailTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking inflate overloads end here; the layout id lets ViewDataBinding choose
    // the binding class that matches the inflated view.
    return ViewDataBinding.<ItemMeetingMinutesDetailTodoBinding>inflateInternal(inflater, R.layout.item_meeting_minutes_detail_todo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMeetingMinutesDetailTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMeetingMinutesDetailTodoBinding>inflateInternal(inflater, R.layout.item_meeting_minutes_detail_todo, null, false, component);
  }

  public static ItemMeetingMinutesDetailTodoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMeetingMinutesDetailTodoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for an existing view by this layout id and casts the result, so the
    // view should come from item_meeting_minutes_detail_todo.
    return (ItemMeetingMinutesDetailTodoBinding)bind(component, view, R.layout.item_meeting_minutes_detail_todo);
  }
}
