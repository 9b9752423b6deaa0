/*
 * Gives typed access to the five views of the dialog_meet_pass layout: a cancel and a confirm text
 * button, an editable text field, a title and a divider. A binding is made by inflating the layout
 * or by wrapping an inflated view. The short factories pass DataBindingUtil's default component to
 * deprecated overloads, which give ViewDataBinding the layout id so it can create the concrete
 * subclass.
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

public abstract class DialogMeetPassBinding extends ViewDataBinding {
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

  /**
   * Stores each view in a final field; the subclass decides which layout slot supplies each
   * argument.
   */
  public DialogMeetPassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, EditText etRemark, TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etRemark = etRemark;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  public static DialogMeetPassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetPassBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding picks the binding class from the layout id; the cast narrows its generic
    // return value.
    return (DialogMeetPassBinding)bind(component, view, R.layout.dialog_meet_pass);
  }

  @Deprecated
  @NonNull
  public static DialogMeetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to the given parent; with false the parent
    // only supplies layout parameters.
    return (DialogMeetPassBinding)ViewDataBinding.<DialogMeetPassBinding>inflateInternal(inflater, R.layout.dialog_meet_pass, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment leaves the XML root's layout parameters unapplied until the
    // caller places the view.
    return (DialogMeetPassBinding)ViewDataBinding.<DialogMeetPassBinding>inflateInternal(inflater, R.layout.dialog_meet_pass, null, false, component);
  }
}
