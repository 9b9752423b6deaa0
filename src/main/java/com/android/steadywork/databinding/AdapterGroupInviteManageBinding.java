/*
 * Holds typed references to the fourteen views of the adapter_group_invite_manage layout,
 * including a ConversationIconView, a TagView and a plain marker view. It also provides static
 * factories that return a binding for that layout. The inflate overloads build the hierarchy from
 * the layout, and the bind overloads wrap one that already exists. Overloads without a component
 * pass DataBindingUtil's default component to the deprecated versions, which call into
 * ViewDataBinding.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.tagView.TagView;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationIconView;

/**
 * Every field is final and set once in the constructor, so each keeps pointing at the view found
 * when the binding was created.
 */
public abstract class AdapterGroupInviteManageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHandler;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConversationIconView imgHeader;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView tvAgreed;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUser;

  /**
   * viewSpot is typed only as View, so callers get just the base view API for it.
   */
  @NonNull
  public final View viewSpot;

  /**
   * The fourteen view parameters must arrive in this order. Several share a type, so a misordered
   * call would compile and silently bind the wrong view.
   */
  public AdapterGroupInviteManageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clHandler, ConstraintLayout clTitle,
      ConversationIconView imgHeader, ConstraintLayout layoutContent, LinearLayout llRemark,
      TagView tagView, TextView tvAgreed, TextView tvName, TextView tvRefuse, TextView tvRemark,
      TextView tvResult, TextView tvTime, TextView tvUser, View viewSpot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHandler = clHandler;
    this.clTitle = clTitle;
    this.imgHeader = imgHeader;
    this.layoutContent = layoutContent;
    this.llRemark = llRemark;
    this.tagView = tagView;
    this.tvAgreed = tvAgreed;
    this.tvName = tvName;
    this.tvRefuse = tvRefuse;
    this.tvRemark = tvRemark;
    this.tvResult = tvResult;
    this.tvTime = tvTime;
    this.tvUser = tvUser;
    this.viewSpot = viewSpot;
  }

  @NonNull
  public static AdapterGroupInviteManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the new view is added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterGroupInviteManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterGroupInviteManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast assumes inflateInternal yields a binding for this layout.
    return (AdapterGroupInviteManageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_group_invite_manage, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterGroupInviteManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same as the parentless overload, but root and attachToRoot are passed through.
    return (AdapterGroupInviteManageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.adapter_group_invite_manage, root, attachToRoot, component);
  }

  public static AdapterGroupInviteManageBinding bind(@NonNull View view) {
    // view is expected to be the root of an adapter_group_invite_manage hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGroupInviteManageBinding bind(@NonNull View view, @Nullable Object component
      ) {
    // The layout id lets the base class select the binding class for this layout before the cast.
    return (AdapterGroupInviteManageBinding)bind(component, view, R.layout.adapter_group_invite_manage);
  }
}
