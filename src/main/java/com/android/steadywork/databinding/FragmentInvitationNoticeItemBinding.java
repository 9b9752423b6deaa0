/*
 * Holds typed references to the views of fragment_invitation_notice_item: a logo image, the root
 * ConstraintLayout, and six text views named for a company name, invite hint, invite time, footer
 * hint and confirm and ignore actions. This binding declares no view-model variable, so callers
 * fill the views directly through these fields. Every inflate and bind factory resolves to
 * fragment_invitation_notice_item, and the short overloads supply DataBindingUtil's default
 * component.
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

public abstract class FragmentInvitationNoticeItemBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivLogo;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFooterHint;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvInviteHint;

  @NonNull
  public final TextView tvInviteTime;

  public FragmentInvitationNoticeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivLogo, ConstraintLayout rootLayout,
      TextView tvCompanyName, TextView tvConfirm, TextView tvFooterHint, TextView tvIgnore,
      TextView tvInviteHint, TextView tvInviteTime) {
    // The superclass keeps the component, the root and the local field count; the remaining
    // arguments are stored as they arrive.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.rootLayout = rootLayout;
    this.tvCompanyName = tvCompanyName;
    this.tvConfirm = tvConfirm;
    this.tvFooterHint = tvFooterHint;
    this.tvIgnore = tvIgnore;
    this.tvInviteHint = tvInviteHint;
    this.tvInviteTime = tvInviteTime;
  }

  @NonNull
  public static FragmentInvitationNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload, so every inflate
    // path reaches the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInvitationNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInvitationNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned tree is not attached to any parent, and its root has no parent-derived layout
    // params.
    return ViewDataBinding.<FragmentInvitationNoticeItemBinding>inflateInternal(inflater, R.layout.fragment_invitation_notice_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentInvitationNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInvitationNoticeItemBinding>inflateInternal(inflater, R.layout.fragment_invitation_notice_item, root, attachToRoot, component);
  }

  public static FragmentInvitationNoticeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInvitationNoticeItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding class to construct, so the cast succeeds only for a view
    // from this item layout.
    return (FragmentInvitationNoticeItemBinding)bind(component, view, R.layout.fragment_invitation_notice_item);
  }
}
