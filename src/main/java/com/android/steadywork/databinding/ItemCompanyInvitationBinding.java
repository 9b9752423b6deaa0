/*
 * Gives typed access to the views of the item_company_invitation layout: a card root, a logo, the
 * company name, confirm and ignore buttons, and an invite time. Each static bind or inflate
 * overload ends in the library's bind or inflateInternal with R.layout.item_company_invitation.
 * Overloads without a component argument pass DataBindingUtil's default component. A concrete
 * subclass supplies the views and the rebinding logic.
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
import com.yz.fastimage.FastImageView;

public abstract class ItemCompanyInvitationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardRoot;

  @NonNull
  public final FastImageView ivLogo;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvInviteTime;

  /**
   * Receives the six views already located by the subclass; _localFieldCount is passed on to
   * ViewDataBinding unchanged.
   */
  public ItemCompanyInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardRoot, FastImageView ivLogo, TextView tvCompanyName, TextView tvConfirm,
      TextView tvIgnore, TextView tvInviteTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.ivLogo = ivLogo;
    this.tvCompanyName = tvCompanyName;
    this.tvConfirm = tvConfirm;
    this.tvIgnore = tvIgnore;
    this.tvInviteTime = tvInviteTime;
  }

  /**
   * Wraps a view already inflated from this layout; the library decides how a view from another
   * layout is handled.
   */
  public static ItemCompanyInvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCompanyInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCompanyInvitationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCompanyInvitationBinding)bind(component, view, R.layout.item_company_invitation);
  }

  @Deprecated
  @NonNull
  public static ItemCompanyInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemCompanyInvitationBinding)inflateInternal(inflater, R.layout.item_company_invitation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCompanyInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCompanyInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root is returned unattached and without container layout parameters, so it must
    // be added to a parent before it is laid out.
    return (ItemCompanyInvitationBinding)inflateInternal(inflater, R.layout.item_company_invitation, null, false, component);
  }
}
