/*
 * Declares the typed view holder for the merge-email confirmation dialog: two text buttons, a
 * close image, and title and content text. A subclass constructor sets them once and they are
 * exposed as final fields. Static bind and inflate overloads let callers start from an existing
 * view or from a LayoutInflater. The short forms supply the library's default binding component
 * and fall through to the deprecated forms, which pass the dialog_merge_email_confirm layout id to
 * the data binding library and cast the binding it returns.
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

public abstract class DialogMergeEmailConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final FastImageView imgClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields the concrete binding watches; the concrete
   * class in this package passes 0.
   */
  public DialogMergeEmailConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, FastImageView imgClose, TextView tvContent,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imgClose = imgClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  public static DialogMergeEmailConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMergeEmailConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMergeEmailConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the data binding library mapping this layout id to a subclass of this
    // type.
    return (DialogMergeEmailConfirmBinding)bind(component, view, R.layout.dialog_merge_email_confirm);
  }

  @Deprecated
  @NonNull
  public static DialogMergeEmailConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogMergeEmailConfirmBinding)inflateInternal(inflater, R.layout.dialog_merge_email_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMergeEmailConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMergeEmailConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root has no parent and no layout params from one,
    // so the caller must attach it.
    return (DialogMergeEmailConfirmBinding)inflateInternal(inflater, R.layout.dialog_merge_email_confirm, null, false, component);
  }
}
