/*
 * Exposes the views of the invite-group-member dialog layout as typed final fields, and offers
 * static entry points that either inflate that layout or bind a view already inflated from it.
 * Every bind and inflate overload ends in ViewDataBinding's bind or inflateInternal with
 * R.layout.dialog_invite_group_member, and uses DataBindingUtil's default component when the
 * caller passes none.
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

public abstract class DialogInviteGroupMemberBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive in the same order as the fields are declared, so a subclass must pass them by
   * position in this order. The local field count goes straight to the base class.
   */
  public DialogInviteGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, EditText etRemark, View line, View line1,
      TextView tvTip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etRemark = etRemark;
    this.line = line;
    this.line1 = line1;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  public static DialogInviteGroupMemberBinding bind(@NonNull View view) {
    // Shorthand for the two-argument form, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInviteGroupMemberBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the layout resolves to a binding of this type.
    return (DialogInviteGroupMemberBinding)bind(component, view, R.layout.dialog_invite_group_member);
  }

  @NonNull
  public static DialogInviteGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument inflate, which uses no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogInviteGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogInviteGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot are passed on unchanged, so with attachToRoot true the inflated tree
    // is added to root as well as returned.
    return (DialogInviteGroupMemberBinding)inflateInternal(inflater, R.layout.dialog_invite_group_member, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogInviteGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return (DialogInviteGroupMemberBinding)inflateInternal(inflater, R.layout.dialog_invite_group_member, null, false, component);
  }
}
