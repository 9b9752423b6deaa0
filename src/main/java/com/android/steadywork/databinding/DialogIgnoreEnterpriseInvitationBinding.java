/*
 * Gives typed access to the views of the dialog_ignore_enterprise_invitation layout: the root
 * ConstraintLayout, a cancel text, a second option text and two dividers. Unlike bindings that
 * keep the root private, this one exposes the root as a public field. All static bind and inflate
 * overloads resolve to that layout id and cast the base-class result.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class DialogIgnoreEnterpriseInvitationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDialogIgnoreEnterpriseInvitationRoot;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNotMyEnterprise;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider1;

  /**
   * The root layout is passed in like any other view and stored in its own field, so callers can
   * reach it without getRoot.
   */
  public DialogIgnoreEnterpriseInvitationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clDialogIgnoreEnterpriseInvitationRoot,
      TextView tvCancel, TextView tvNotMyEnterprise, View viewDivider, View viewDivider1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDialogIgnoreEnterpriseInvitationRoot = clDialogIgnoreEnterpriseInvitationRoot;
    this.tvCancel = tvCancel;
    this.tvNotMyEnterprise = tvNotMyEnterprise;
    this.viewDivider = viewDivider;
    this.viewDivider1 = viewDivider1;
  }

  /**
   * Binds an inflated view with the default binding component.
   */
  public static DialogIgnoreEnterpriseInvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only contributes layout parameters, and the returned root has
   * no parent.
   */
  @NonNull
  public static DialogIgnoreEnterpriseInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogIgnoreEnterpriseInvitationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only if the layout id resolves to this binding type, which requires the
    // view to come from this layout.
    return (DialogIgnoreEnterpriseInvitationBinding)bind(component, view, R.layout.dialog_ignore_enterprise_invitation);
  }

  @Deprecated
  @NonNull
  public static DialogIgnoreEnterpriseInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogIgnoreEnterpriseInvitationBinding)inflateInternal(inflater, R.layout.dialog_ignore_enterprise_invitation, root, attachToRoot, component);
  }

  @NonNull
  public static DialogIgnoreEnterpriseInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogIgnoreEnterpriseInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without a parent, so no parent layout parameters are applied to the
    // root.
    return (DialogIgnoreEnterpriseInvitationBinding)inflateInternal(inflater, R.layout.dialog_ignore_enterprise_invitation, null, false, component);
  }
}
