/*
 * Holds typed references to the views of fragment_invit_group_member and to the
 * GroupInviteManageViewModel bound to it, and provides static factories that build it. The inflate
 * overloads without a component fill in DataBindingUtil's default component and end in
 * inflateInternal with this layout's id. The bind overloads do the same for a view tree that is
 * already inflated. A concrete subclass supplies setViewModel, and getViewModel only reads the
 * protected field that subclass writes.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.GroupInviteManageViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentInvitGroupMemberBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  /**
   * Typed as the included empty-state layout's own binding rather than as a plain view, so its
   * child views are reached through this object's fields.
   */
  @NonNull
  public final LayoutEmptySelectUserBinding emptyLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final View waterView;

  @Bindable
  protected GroupInviteManageViewModel mViewModel;

  public FragmentInvitGroupMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, LayoutEmptySelectUserBinding emptyLayout,
      SmartRefreshLayout refreshLayout, RecyclerView rvList, WiTitleLayout titleLayout,
      View waterView) {
    // The superclass records the component, the root view and the number of observed local fields
    // before the view fields are filled in.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.emptyLayout = emptyLayout;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.titleLayout = titleLayout;
    this.waterView = waterView;
  }

  public abstract void setViewModel(@Nullable GroupInviteManageViewModel viewModel);

  @Nullable
  public GroupInviteManageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentInvitGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and hands off to the four-argument overload, so every inflate
    // path ends in the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInvitGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInvitGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree whose layout params are not
    // taken from any parent.
    return ViewDataBinding.<FragmentInvitGroupMemberBinding>inflateInternal(inflater, R.layout.fragment_invit_group_member, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentInvitGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInvitGroupMemberBinding>inflateInternal(inflater, R.layout.fragment_invit_group_member, root, attachToRoot, component);
  }

  public static FragmentInvitGroupMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInvitGroupMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the framework which binding class to build for the view, so the cast
    // holds only when the view came from this layout.
    return (FragmentInvitGroupMemberBinding)bind(component, view, R.layout.fragment_invit_group_member);
  }
}
