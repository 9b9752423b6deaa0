/*
 * Declares the typed view fields of item_public_calendar_list and the static entry points that
 * create or attach a binding for it. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout ID, and each bind overload ends in ViewDataBinding.bind. Callers pass either an
 * explicit binding component or the default one from DataBindingUtil. The data binding runtime
 * builds the concrete subclass from the layout ID, and that subclass fills these fields.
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

public abstract class ItemPublicCalendarListBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSubscribe;

  @NonNull
  public final ColoredDotView ivIcon;

  @NonNull
  public final TagView tagCompany;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses hand over views they have already found; _localFieldCount sizes the base class's
   * table of observed fields, and the implementation passes zero.
   */
  public ItemPublicCalendarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSubscribe, ColoredDotView ivIcon, TagView tagCompany, TextView tvSubtitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubscribe = btnSubscribe;
    this.ivIcon = ivIcon;
    this.tagCompany = tagCompany;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemPublicCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPublicCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPublicCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPublicCalendarListBinding>inflateInternal(inflater, R.layout.item_public_calendar_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPublicCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPublicCalendarListBinding>inflateInternal(inflater, R.layout.item_public_calendar_list, null, false, component);
  }

  public static ItemPublicCalendarListBinding bind(@NonNull View view) {
    // Uses the default component; the view should be the root of an item_public_calendar_list
    // inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPublicCalendarListBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime picks the concrete binding from this layout ID, and the cast narrows the result
    // to this type.
    return (ItemPublicCalendarListBinding)bind(component, view, R.layout.item_public_calendar_list);
  }
}
