/*
 * Declares the typed holder for the disband-group dialog layout. Five public final view fields are
 * set once by the constructor. The static inflate and bind entry points all resolve to
 * R.layout.dialog_disband_group, and the forms without a component pass DataBindingUtil's default
 * component.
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

public abstract class DialogDisbandGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView reselectDate;

  @NonNull
  public final TextView tvCancelAutoDisband;

  /**
   * The view arguments arrive already found and cast by the subclass, which passes 0 for
   * _localFieldCount. That count tells the base class how many observable fields it tracks.
   */
  public DialogDisbandGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, View line1, View line2, TextView reselectDate,
      TextView tvCancelAutoDisband) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.line1 = line1;
    this.line2 = line2;
    this.reselectDate = reselectDate;
    this.tvCancelAutoDisband = tvCancelAutoDisband;
  }

  @NonNull
  public static DialogDisbandGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDisbandGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the returned view stays
    // detached. When it is true, the dialog is added under root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_disband_group, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDisbandGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDisbandGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with a null parent, so its root gets no layout params from a
    // container and is returned detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_disband_group, null, false, component);
  }

  @NonNull
  public static DialogDisbandGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDisbandGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated dialog_disband_group layout, whose id is passed so the
    // framework can build the binding for it.
    return (DialogDisbandGroupBinding)bind(component, view, R.layout.dialog_disband_group);
  }
}
