/*
 * Declares the data-binding type for a dialog layout with cancel and confirm text views, a title
 * and two divider views, each exposed as a final field. The inflate and bind overloads all resolve
 * R.layout.dialog_pc_loginout through ViewDataBinding. They fall back to DataBindingUtil's default
 * component when none is passed. The concrete subclass supplies the views through the constructor.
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

public abstract class DialogPcLoginoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * Receives the five child views in a fixed parameter order; a subclass must pass them in that
   * order, because the two text-view and two View parameters share types and a swap would still
   * compile.
   */
  public DialogPcLoginoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, TextView tvTitle, View viewLine, View viewLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @NonNull
  public static DialogPcLoginoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which uses no parent and never attaches.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPcLoginoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPcLoginoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; a null root must come with false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pc_loginout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPcLoginoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_pc_loginout, null, false, component);
  }

  public static DialogPcLoginoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPcLoginoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of a dialog_pc_loginout layout.
    return (DialogPcLoginoutBinding)bind(component, view, R.layout.dialog_pc_loginout);
  }
}
