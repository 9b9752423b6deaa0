/*
 * Abstract data-binding base for the system permissions dialog. It exposes the title, the content
 * text, the cancel and confirm buttons and two divider views as public final fields. Its static
 * factories inflate or bind the dialog_system_permissions layout through ViewDataBinding and cast
 * the result to this type.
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

public abstract class DialogSystemPermissionsBinding extends ViewDataBinding {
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
   * The subclass supplies the located views, and they are stored after the base constructor runs.
   */
  public DialogSystemPermissionsBinding(Object _bindingComponent, View _root,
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
  public static DialogSystemPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSystemPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false inflates the layout standalone.
    return ViewDataBinding.<DialogSystemPermissionsBinding>inflateInternal(inflater, R.layout.dialog_system_permissions, null, false, component);
  }

  @NonNull
  public static DialogSystemPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSystemPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All the inflate overloads end here or at the standalone form above.
    return ViewDataBinding.<DialogSystemPermissionsBinding>inflateInternal(inflater, R.layout.dialog_system_permissions, root, attachToRoot, component);
  }

  public static DialogSystemPermissionsBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSystemPermissionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the generic binding to this layout's type.
    return (DialogSystemPermissionsBinding)bind(component, view, R.layout.dialog_system_permissions);
  }
}
