/*
 * Declares the data-binding holder for the punch-not-in-range alert dialog: two buttons, a title,
 * a content text and two divider views. The inflate and bind methods only pick a layout id and a
 * binding component and hand them to ViewDataBinding, which creates the concrete subclass and
 * fills these final fields through the constructor. The overloads without a component use
 * DataBindingUtil's default component.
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

/**
 * Abstract so that ViewDataBinding can return the concrete implementation while callers keep this
 * type.
 */
public abstract class DialogPunchNotInRangeAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * _localFieldCount tells the superclass how many observable fields it must track; the
   * implementation passes 0.
   */
  public DialogPunchNotInRangeAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, TextView btnConfirm, TextView tvContent,
      TextView tvTitle, View viewLine, View viewLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @NonNull
  public static DialogPunchNotInRangeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPunchNotInRangeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<DialogPunchNotInRangeAlertBinding>inflateInternal(inflater, R.layout.dialog_punch_not_in_range_alert, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPunchNotInRangeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPunchNotInRangeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached and the caller must add it somewhere
    // itself.
    return ViewDataBinding.<DialogPunchNotInRangeAlertBinding>inflateInternal(inflater, R.layout.dialog_punch_not_in_range_alert, null, false, component);
  }

  public static DialogPunchNotInRangeAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPunchNotInRangeAlertBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass builds the binding from the given view and layout id; the cast holds because
    // that layout id maps to this class.
    return (DialogPunchNotInRangeAlertBinding)bind(component, view, R.layout.dialog_punch_not_in_range_alert);
  }
}
