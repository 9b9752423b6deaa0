/*
 * Declares the typed view holder for the revoke-alert message dialog: a confirm button, content
 * and title text, and a plain View named viewLine. The concrete binding sets them once through the
 * constructor. The bind and inflate overloads either wrap an existing view or inflate
 * dialog_message_revoke_alert. The short forms pass DataBindingUtil's default component on to the
 * deprecated forms, which call into the data binding library and cast its result.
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

public abstract class DialogMessageRevokeAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * The four views arrive in the order declared here, after the component, root and count of
   * watched observable fields.
   */
  public DialogMessageRevokeAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnConfirm, TextView tvContent, TextView tvTitle,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  public static DialogMessageRevokeAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMessageRevokeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMessageRevokeAlertBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that already exists without inflating anything; the layout id tells the library
    // which binding to build for it.
    return (DialogMessageRevokeAlertBinding)bind(component, view, R.layout.dialog_message_revoke_alert);
  }

  @Deprecated
  @NonNull
  public static DialogMessageRevokeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogMessageRevokeAlertBinding)inflateInternal(inflater, R.layout.dialog_message_revoke_alert, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMessageRevokeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMessageRevokeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is created detached and without parent layout params.
    return (DialogMessageRevokeAlertBinding)inflateInternal(inflater, R.layout.dialog_message_revoke_alert, null, false, component);
  }
}
