/*
 * Gives typed access to the views of the dialog_group_name layout: a title, a remark input, cancel
 * and confirm buttons and two divider lines. Each static bind and inflate overload ends in a
 * base-class call keyed by that layout id, and the result is cast to this type. The view fields
 * are final and are read directly by callers.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class DialogGroupNameBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * Stores the views handed over by a subclass; the int count is passed through to the parent
   * unchanged.
   */
  public DialogGroupNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, EditText etRemark, TextView tvTitle, View viewLine,
      View viewLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etRemark = etRemark;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  /**
   * Uses the default binding component for a view that has already been inflated.
   */
  public static DialogGroupNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true, the inflated layout is added to root; otherwise root only shapes its
   * layout parameters.
   */
  @NonNull
  public static DialogGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGroupNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id resolves to this binding type, so the view should
    // come from dialog_group_name.
    return (DialogGroupNameBinding)bind(component, view, R.layout.dialog_group_name);
  }

  @Deprecated
  @NonNull
  public static DialogGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogGroupNameBinding)inflateInternal(inflater, R.layout.dialog_group_name, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component, giving a parentless layout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no parent layout parameters and is not attached.
    return (DialogGroupNameBinding)inflateInternal(inflater, R.layout.dialog_group_name, null, false, component);
  }
}
