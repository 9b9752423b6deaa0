/*
 * Binding for the dialog_add_calendar layout that exposes its eleven views as final fields: a
 * root, a top bar with a title, and two item rows, each with a title, a subtitle and a
 * FastImageView. A caller gets an instance in one of two ways: inflate the layout through an
 * inflate overload, or wrap a view that is already inflated with bind. Both paths hand off to
 * ViewDataBinding, which creates the concrete subclass and passes the located views into the
 * constructor below.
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
import com.yz.fastimage.FastImageView;

public abstract class DialogAddCalendarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAddCalendarDialogRoot;

  @NonNull
  public final ConstraintLayout clItem1;

  @NonNull
  public final ConstraintLayout clItem2;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * The image views are only located here; nothing in this class loads an image into them.
   */
  @NonNull
  public final FastImageView ivItem1;

  @NonNull
  public final FastImageView ivItem2;

  @NonNull
  public final TextView tvItem1SubTitle;

  @NonNull
  public final TextView tvItem1Title;

  @NonNull
  public final TextView tvItem2SubTitle;

  @NonNull
  public final TextView tvItem2Title;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive in the fixed order of this parameter list. Several share the ConstraintLayout or
   * TextView type, so passing two of them swapped would still compile but would wire the wrong
   * view to a field.
   */
  public DialogAddCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAddCalendarDialogRoot, ConstraintLayout clItem1, ConstraintLayout clItem2,
      ConstraintLayout clTop, FastImageView ivItem1, FastImageView ivItem2,
      TextView tvItem1SubTitle, TextView tvItem1Title, TextView tvItem2SubTitle,
      TextView tvItem2Title, TextView tvTitle) {
    // The parent constructor receives the component, the root view and the count of observed local
    // fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAddCalendarDialogRoot = clAddCalendarDialogRoot;
    this.clItem1 = clItem1;
    this.clItem2 = clItem2;
    this.clTop = clTop;
    this.ivItem1 = ivItem1;
    this.ivItem2 = ivItem2;
    this.tvItem1SubTitle = tvItem1SubTitle;
    this.tvItem1Title = tvItem1Title;
    this.tvItem2SubTitle = tvItem2SubTitle;
    this.tvItem2Title = tvItem2Title;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component from DataBindingUtil. When attachToRoot is false, root only
   * supplies layout params and the caller must add the returned binding's root view itself.
   */
  @NonNull
  public static DialogAddCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAddCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated, so the returned object always wraps
    // dialog_add_calendar.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_add_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAddCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view has no parent layout params
    // until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAddCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAddCalendarBinding>inflateInternal(inflater, R.layout.dialog_add_calendar, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_add_calendar; the cast in the overload below relies
   * on the view coming from that layout.
   */
  public static DialogAddCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAddCalendarBinding)bind(component, view, R.layout.dialog_add_calendar);
  }
}
