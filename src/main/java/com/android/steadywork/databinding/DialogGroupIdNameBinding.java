/*
 * Gives typed access to the views of the dialog_group_id_name layout: a title, a remark input with
 * a clear icon, cancel and confirm buttons and two divider lines. Callers get an instance only
 * through the static bind and inflate methods. Each of these resolves to the same layout id and
 * casts the result from the base class. The public view fields are set once at construction and
 * then read directly.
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

public abstract class DialogGroupIdNameBinding extends ViewDataBinding {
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

  @NonNull
  public final View viewLine2;

  /**
   * Receives views a subclass has already located and stores each one exactly once; no field is
   * reassigned, so a view reference stays the same for the binding's whole life.
   */
  public DialogGroupIdNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, EditText etRemark, FastImageView ivClean,
      TextView tvTitle, View viewLine, View viewLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etRemark = etRemark;
    this.ivClean = ivClean;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  /**
   * Wraps a view tree that already exists, supplying the default binding component so the caller
   * need not pass one.
   */
  public static DialogGroupIdNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the returned root view
   * stays detached.
   */
  @NonNull
  public static DialogGroupIdNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGroupIdNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding type is built for the view; the cast depends on that id
    // mapping to this class.
    return (DialogGroupIdNameBinding)bind(component, view, R.layout.dialog_group_id_name);
  }

  @Deprecated
  @NonNull
  public static DialogGroupIdNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogGroupIdNameBinding)inflateInternal(inflater, R.layout.dialog_group_id_name, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGroupIdNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGroupIdNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the inflated root receives no layout parameters from
    // a parent.
    return (DialogGroupIdNameBinding)inflateInternal(inflater, R.layout.dialog_group_id_name, null, false, component);
  }
}
