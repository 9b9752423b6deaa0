/*
 * Gives typed access to the views of the dialog_common_alert_only_confirm layout: a title and a
 * content text view, a confirm text view and one plain view, with no cancel controls. Every
 * inflate overload reaches ViewDataBinding.inflateInternal with this layout id, and both bind
 * overloads reach ViewDataBinding's bind with it; the overloads without a component use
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

public abstract class DialogCommonAlertOnlyConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * The subclass supplies views it has already found in the inflated hierarchy; the final fields
   * then stay fixed.
   */
  public DialogCommonAlertOnlyConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnConfirm, TextView tvContent, TextView tvTitle,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @NonNull
  public static DialogCommonAlertOnlyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the deprecated overload, which hands root and
    // attachToRoot to the inflater unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCommonAlertOnlyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommonAlertOnlyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommonAlertOnlyConfirmBinding>inflateInternal(inflater, R.layout.dialog_common_alert_only_confirm, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogCommonAlertOnlyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root view itself.
    return ViewDataBinding.<DialogCommonAlertOnlyConfirmBinding>inflateInternal(inflater, R.layout.dialog_common_alert_only_confirm, null, false, component);
  }

  public static DialogCommonAlertOnlyConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonAlertOnlyConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which concrete binding the mapper builds for the view, and the result
    // is cast to this type.
    return (DialogCommonAlertOnlyConfirmBinding)bind(component, view, R.layout.dialog_common_alert_only_confirm);
  }
}
