/*
 * Holds typed references to the create-or-join-enterprise dialog's views and offers static ways to
 * inflate that layout or bind a view already inflated from it. Each overload without a component
 * argument fetches DataBindingUtil's default component. It then hands off to the deprecated
 * overload that takes one, which names dialog_create_or_join_enterprise and casts the result to
 * this type. The constructor only stores the views it receives. The subclass finds those views and
 * decides how they are colored.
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
import com.tencent.qcloud.tuicore.component.UnreadCountTextView;
import com.yz.fastimage.FastImageView;

public abstract class DialogCreateOrJoinEnterpriseBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ConstraintLayout clDialogCreateOrJoinEnterpriseRoot;

  @NonNull
  public final ConstraintLayout clJoinEnterprise;

  @NonNull
  public final FastImageView ivCreateOrJoinClose;

  @NonNull
  public final TextView tvCreateEnterprise;

  @NonNull
  public final TextView tvCreateOrJoinTitle;

  @NonNull
  public final TextView tvJoinEnterprise;

  @NonNull
  public final UnreadCountTextView tvJoinEnterpriseUnread;

  @NonNull
  public final View viewDivider;

  public DialogCreateOrJoinEnterpriseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, ConstraintLayout clDialogCreateOrJoinEnterpriseRoot,
      ConstraintLayout clJoinEnterprise, FastImageView ivCreateOrJoinClose,
      TextView tvCreateEnterprise, TextView tvCreateOrJoinTitle, TextView tvJoinEnterprise,
      UnreadCountTextView tvJoinEnterpriseUnread, View viewDivider) {
    // _localFieldCount is the number of observed fields the subclass tracks. The subclass passes
    // zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.clDialogCreateOrJoinEnterpriseRoot = clDialogCreateOrJoinEnterpriseRoot;
    this.clJoinEnterprise = clJoinEnterprise;
    this.ivCreateOrJoinClose = ivCreateOrJoinClose;
    this.tvCreateEnterprise = tvCreateEnterprise;
    this.tvCreateOrJoinTitle = tvCreateOrJoinTitle;
    this.tvJoinEnterprise = tvJoinEnterprise;
    this.tvJoinEnterpriseUnread = tvJoinEnterpriseUnread;
    this.viewDivider = viewDivider;
  }

  /**
   * Wraps an existing view instead of inflating. The view is expected to be the root of
   * dialog_create_or_join_enterprise, since the result is cast to this type.
   */
  public static DialogCreateOrJoinEnterpriseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCreateOrJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCreateOrJoinEnterpriseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding with this layout's resource id, which selects the binding class
    // used for the view.
    return (DialogCreateOrJoinEnterpriseBinding)bind(component, view, R.layout.dialog_create_or_join_enterprise);
  }

  @Deprecated
  @NonNull
  public static DialogCreateOrJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for it, so
    // callers get the views already looked up.
    return (DialogCreateOrJoinEnterpriseBinding)inflateInternal(inflater, R.layout.dialog_create_or_join_enterprise, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCreateOrJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCreateOrJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, so callers
    // that add the view somewhere set layout params themselves.
    return (DialogCreateOrJoinEnterpriseBinding)inflateInternal(inflater, R.layout.dialog_create_or_join_enterprise, null, false, component);
  }
}
