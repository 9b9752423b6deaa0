/*
 * Declares the data-binding holder for the reset-QR-code confirm dialog, exposing two buttons, a
 * title and a content text. Every inflate and bind path hands this layout's id and a binding
 * component to ViewDataBinding, which constructs the concrete subclass. The component-free
 * overloads supply DataBindingUtil's default component.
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
 * Abstract so ViewDataBinding can return the subclass that holds the rebind logic.
 */
public abstract class DialogResetQrCodeConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fields are final and assigned once here from the views the subclass collected.
   */
  public DialogResetQrCodeConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, TextView btnConfirm, TextView tvContent,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogResetQrCodeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping callers off the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogResetQrCodeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root receives the inflated view and so must be non-null.
    return ViewDataBinding.<DialogResetQrCodeConfirmBinding>inflateInternal(inflater, R.layout.dialog_reset_qr_code_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogResetQrCodeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogResetQrCodeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller must attach the returned root itself.
    return ViewDataBinding.<DialogResetQrCodeConfirmBinding>inflateInternal(inflater, R.layout.dialog_reset_qr_code_confirm, null, false, component);
  }

  public static DialogResetQrCodeConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogResetQrCodeConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass resolves the binding by layout id, and that id maps to this class, which
    // makes the cast hold.
    return (DialogResetQrCodeConfirmBinding)bind(component, view, R.layout.dialog_reset_qr_code_confirm);
  }
}
