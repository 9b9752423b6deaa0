/*
 * Holds typed references to the ten views of the dialog_invite_group_member_apply layout: two
 * buttons, a FastImageView, two line views, a RecyclerView and four text views. It also offers
 * static factories that inflate that layout or bind a view already inflated from it. The factories
 * without a component argument fill in DataBindingUtil.getDefaultComponent(). The versions that
 * take one pass R.layout.dialog_invite_group_member_apply to the data binding library, which
 * creates the binding class registered for that layout. The view fields are final and are set only
 * by the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

public abstract class DialogInviteGroupMemberApplyBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final RecyclerView rvHeader;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views come in already located by the concrete subclass; _localFieldCount is passed unchanged
   * to ViewDataBinding.
   */
  public DialogInviteGroupMemberApplyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, TextView btnConfirm, FastImageView imgHeader,
      View line, View line1, RecyclerView rvHeader, TextView tvNickname, TextView tvReason,
      TextView tvTip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imgHeader = imgHeader;
    this.line = line;
    this.line1 = line1;
    this.rvHeader = rvHeader;
    this.tvNickname = tvNickname;
    this.tvReason = tvReason;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogInviteGroupMemberApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, so the view is inflated with a null parent and left
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogInviteGroupMemberApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are forwarded as given, with the library's default component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInviteGroupMemberApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding registered for it, typed by
    // the generic argument.
    return ViewDataBinding.<DialogInviteGroupMemberApplyBinding>inflateInternal(inflater, R.layout.dialog_invite_group_member_apply, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogInviteGroupMemberApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the result is a standalone view tree.
    return ViewDataBinding.<DialogInviteGroupMemberApplyBinding>inflateInternal(inflater, R.layout.dialog_invite_group_member_apply, null, false, component);
  }

  public static DialogInviteGroupMemberApplyBinding bind(@NonNull View view) {
    // Wraps a view inflated from dialog_invite_group_member_apply, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInviteGroupMemberApplyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to create, and the cast relies on it
    // being this layout's class.
    return (DialogInviteGroupMemberApplyBinding)bind(component, view, R.layout.dialog_invite_group_member_apply);
  }
}
