/*
 * Gives typed access to eleven views of the fragment_chat_group_merge layout plus the nested
 * binding of its included empty-state layout. All of them are final fields, assigned once by the
 * constructor. Callers get an instance either by inflating the layout through the inflate
 * overloads or by attaching to an existing view with bind. Each of these paths ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout resource, and that call
 * builds the concrete subclass. Overloads that take no component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.app.widget.switchEnterprise.SwitchEnterpriseView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentChatGroupMergeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final TitleBarLayout chatTitleBar;

  /**
   * A binding object rather than a View, so the empty-state widgets are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final FastImageView leftClose;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final View statusBar;

  @NonNull
  public final SwitchEnterpriseView switchEnterpriseView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvApprove;

  /**
   * _localFieldCount sets how many observable slots the base class tracks; the concrete class
   * passes 0. Arguments are matched by position, in the alphabetical order of the fields, so they
   * must line up exactly with the parameter list.
   */
  public FragmentChatGroupMergeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, TitleBarLayout chatTitleBar, LayoutEmptyBinding emptyView,
      FrameLayout flTitle, FrameLayout fragment, FastImageView leftClose, LinearLayout llTitle,
      TextView rightText, View statusBar, SwitchEnterpriseView switchEnterpriseView,
      RelativeLayout titleLayout, TextView tvApprove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.chatTitleBar = chatTitleBar;
    this.emptyView = emptyView;
    this.flTitle = flTitle;
    this.fragment = fragment;
    this.leftClose = leftClose;
    this.llTitle = llTitle;
    this.rightText = rightText;
    this.statusBar = statusBar;
    this.switchEnterpriseView = switchEnterpriseView;
    this.titleLayout = titleLayout;
    this.tvApprove = tvApprove;
  }

  @NonNull
  public static FragmentChatGroupMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, the same way the other short overloads do.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChatGroupMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatGroupMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: root supplies layout parameters, and attachToRoot decides
    // whether the new view is added to root.
    return ViewDataBinding.<FragmentChatGroupMergeBinding>inflateInternal(inflater, com.android.steadywork.R.layout.fragment_chat_group_merge, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChatGroupMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached and gets no parent layout parameters.
    return ViewDataBinding.<FragmentChatGroupMergeBinding>inflateInternal(inflater, com.android.steadywork.R.layout.fragment_chat_group_merge, null, false, component);
  }

  public static FragmentChatGroupMergeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatGroupMergeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of this layout. The base result is cast to this type.
    return (FragmentChatGroupMergeBinding)bind(component, view, com.android.steadywork.R.layout.fragment_chat_group_merge);
  }
}
