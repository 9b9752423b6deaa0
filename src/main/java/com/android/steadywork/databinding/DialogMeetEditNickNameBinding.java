/*
 * Gives typed access to the six views of the dialog_meet_edit_nick_name layout: two text buttons,
 * an editable text field, a FastImageView, a title and a divider. Bindings come from inflating the
 * layout or wrapping an inflated view. The short factories pass DataBindingUtil's default
 * component to deprecated overloads, which pass the layout id to ViewDataBinding so it can create
 * the concrete subclass.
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
import com.yz.fastimage.FastImageView;

public abstract class DialogMeetEditNickNameBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final FastImageView ivClean;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Assigns each final view field once. The subclass picks the layout slot behind each argument,
   * including ivClean, which is found by id rather than by binding tag.
   */
  public DialogMeetEditNickNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, TextView btnConfirm, EditText etRemark,
      FastImageView ivClean, TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etRemark = etRemark;
    this.ivClean = ivClean;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  public static DialogMeetEditNickNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetEditNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetEditNickNameBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding resolves the binding class from the layout id; the cast narrows the generic
    // result.
    return (DialogMeetEditNickNameBinding)bind(component, view, R.layout.dialog_meet_edit_nick_name);
  }

  @Deprecated
  @NonNull
  public static DialogMeetEditNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as true adds the inflated root to the given parent, while false uses
    // the parent only for layout parameters.
    return (DialogMeetEditNickNameBinding)ViewDataBinding.<DialogMeetEditNickNameBinding>inflateInternal(inflater, R.layout.dialog_meet_edit_nick_name, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetEditNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetEditNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout parameters from the XML are not applied until
    // the caller adds the view to a parent.
    return (DialogMeetEditNickNameBinding)ViewDataBinding.<DialogMeetEditNickNameBinding>inflateInternal(inflater, R.layout.dialog_meet_edit_nick_name, null, false, component);
  }
}
