/*
 * Gives typed access to the four views of the dialog_login_another_alert layout and creates
 * bindings for it, either by inflating the layout or by wrapping a view that is already inflated.
 * Each public factory without a component argument passes DataBindingUtil's default component to
 * its deprecated twin. Those twins hand the layout id to ViewDataBinding, which builds the
 * concrete subclass, so callers receive this abstract type without constructing it themselves.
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

public abstract class DialogLoginAnotherAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Only stores the views it is given; the subclass decides which layout slot feeds each
   * parameter, so this parameter order need not follow the layout order.
   */
  public DialogLoginAnotherAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, TextView tvContent, TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  public static DialogLoginAnotherAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoginAnotherAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoginAnotherAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the view, and the cast
    // narrows its generic result to this type.
    return (DialogLoginAnotherAlertBinding)bind(component, view, R.layout.dialog_login_another_alert);
  }

  @Deprecated
  @NonNull
  public static DialogLoginAnotherAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogLoginAnotherAlertBinding)ViewDataBinding.<DialogLoginAnotherAlertBinding>inflateInternal(inflater, R.layout.dialog_login_another_alert, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoginAnotherAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginAnotherAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the layout root's own layout parameters are not
    // applied, and the caller must add the returned root view to a parent.
    return (DialogLoginAnotherAlertBinding)ViewDataBinding.<DialogLoginAnotherAlertBinding>inflateInternal(inflater, R.layout.dialog_login_another_alert, null, false, component);
  }
}
