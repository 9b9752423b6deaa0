/*
 * Gives typed access to the seven views of the dialog_meet_off_all_mic layout: two text buttons, a
 * text view named etRemark, a FastImageView, a divider and two text labels. Bindings are made by
 * inflating the layout or by wrapping an inflated view. Factories without a component argument
 * pass DataBindingUtil's default component on, and the deprecated overloads let ViewDataBinding
 * create the concrete subclass from the layout id.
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
import com.yz.fastimage.FastImageView;

public abstract class DialogMeetOffAllMicBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Unlike in the nickname dialog, etRemark here is a plain TextView, so it exposes no editing.
   */
  @NonNull
  public final TextView etRemark;

  @NonNull
  public final FastImageView ivCheck;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only assigns the given views; which layout slot feeds each argument is fixed by the subclass.
   */
  public DialogMeetOffAllMicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, TextView etRemark, FastImageView ivCheck, View line,
      TextView tvAlert, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etRemark = etRemark;
    this.ivCheck = ivCheck;
    this.line = line;
    this.tvAlert = tvAlert;
    this.tvTitle = tvTitle;
  }

  public static DialogMeetOffAllMicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMeetOffAllMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMeetOffAllMicBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, and the cast narrows ViewDataBinding's generic
    // result.
    return (DialogMeetOffAllMicBinding)bind(component, view, R.layout.dialog_meet_off_all_mic);
  }

  @Deprecated
  @NonNull
  public static DialogMeetOffAllMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogMeetOffAllMicBinding)ViewDataBinding.<DialogMeetOffAllMicBinding>inflateInternal(inflater, R.layout.dialog_meet_off_all_mic, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMeetOffAllMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMeetOffAllMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent means the XML root's layout parameters are dropped, and the
    // caller attaches the returned root itself.
    return (DialogMeetOffAllMicBinding)ViewDataBinding.<DialogMeetOffAllMicBinding>inflateInternal(inflater, R.layout.dialog_meet_off_all_mic, null, false, component);
  }
}
