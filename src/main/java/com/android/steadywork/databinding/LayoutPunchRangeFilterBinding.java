/*
 * Declares the data-binding class for the punch range filter layout: seven view fields, filled in
 * by a generated subclass, plus static entry points. Each bind and inflate overload without a
 * component forwards to a deprecated overload, passing DataBindingUtil's default component. Those
 * overloads go through ViewDataBinding's shared bind or inflateInternal with
 * R.layout.layout_punch_range_filter, and that shared code creates the concrete subclass.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class LayoutPunchRangeFilterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ConstraintLayout clDepartment;

  @NonNull
  public final ConstraintLayout clPunchRule;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout wheelView;

  /**
   * Called by the subclass with views it has already mapped. _localFieldCount is the number of
   * observable fields that ViewDataBinding tracks for this binding; the Impl passes 0.
   */
  public LayoutPunchRangeFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAll, ConstraintLayout clDepartment,
      ConstraintLayout clPunchRule, TextView tvCancel, TextView tvConfirm, TextView tvTitle,
      LinearLayout wheelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAll = clAll;
    this.clDepartment = clDepartment;
    this.clPunchRule = clPunchRule;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.wheelView = wheelView;
  }

  public static LayoutPunchRangeFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPunchRangeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPunchRangeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPunchRangeFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding's bind choose the binding class for this layout. The cast
    // expects that class to be this one.
    return (LayoutPunchRangeFilterBinding)bind(component, view, R.layout.layout_punch_range_filter);
  }

  @Deprecated
  @NonNull
  public static LayoutPunchRangeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds the result, attaching it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<LayoutPunchRangeFilterBinding>inflateInternal(inflater, R.layout.layout_punch_range_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutPunchRangeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with no parent and no attachment, so the new root stays
    // detached.
    return ViewDataBinding.<LayoutPunchRangeFilterBinding>inflateInternal(inflater, R.layout.layout_punch_range_filter, null, false, component);
  }
}
