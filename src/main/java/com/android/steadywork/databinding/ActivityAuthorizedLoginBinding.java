/*
 * Abstract data-binding holder for the authorized login layout, exposing typed references to its
 * buttons, dividers, two FastImageView images, text views and an included title layout. Two
 * bindable variables, a click proxy and a view model, are stored here and returned by plain
 * getters. Their setters are left abstract for the concrete binding. Every static inflate and bind
 * helper works on R.layout.activity_authorized_login. The overloads that omit a component
 * substitute DataBindingUtil.getDefaultComponent().
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.ui.activity.AuthorizedLoginActivity;
import com.android.steadywork.viewmodel.state.AuthorizedLoginViewModel;
import com.yz.fastimage.FastImageView;

/**
 * 支持：授权登录页根布局的 Data Binding 生成类；渲染 App 信息、用户头像/用户名，
 * 以及 Agree/Reject 按钮与 Title。
 */
public abstract class ActivityAuthorizedLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final FastImageView ivAppIcon;

  @NonNull
  public final FastImageView ivUserAvatar;

  @NonNull
  public final ConstraintLayout layoutAppRequest;

  /**
   * A nested binding rather than a view, because the title comes from an included layout; its own
   * views are reached through this object.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvAppRequest;

  @NonNull
  public final TextView tvProfileHint;

  @NonNull
  public final TextView tvUserDesc;

  @NonNull
  public final TextView tvUserName;

  /**
   * Bindable variables returned by the plain getters below; only a subclass writes them, through
   * setClick and setViewModel.
   */
  @Bindable
  protected AuthorizedLoginActivity.ProxyClick mClick;

  @Bindable
  protected AuthorizedLoginViewModel mViewModel;

  /**
   * Several parameters share a type, so the subclass must pass views in exactly this order; a swap
   * would still compile and bind the wrong view.
   */
  public ActivityAuthorizedLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAgree, TextView btnReject, View dividerBottom,
      View dividerTop, FastImageView ivAppIcon, FastImageView ivUserAvatar,
      ConstraintLayout layoutAppRequest, LayoutTitleBinding titleLayout, TextView tvAppRequest,
      TextView tvProfileHint, TextView tvUserDesc, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnReject = btnReject;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.ivAppIcon = ivAppIcon;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutAppRequest = layoutAppRequest;
    this.titleLayout = titleLayout;
    this.tvAppRequest = tvAppRequest;
    this.tvProfileHint = tvProfileHint;
    this.tvUserDesc = tvUserDesc;
    this.tvUserName = tvUserName;
  }

  /**
   * Abstract so the concrete binding decides how a change reaches the views; null is accepted.
   */
  public abstract void setClick(@Nullable AuthorizedLoginActivity.ProxyClick click);

  public abstract void setViewModel(@Nullable AuthorizedLoginViewModel viewModel);

  @Nullable
  public AuthorizedLoginActivity.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public AuthorizedLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAuthorizedLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAuthorizedLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the root comes back unattached and without parent layout
    // params.
    return ViewDataBinding.<ActivityAuthorizedLoginBinding>inflateInternal(inflater, R.layout.activity_authorized_login, null, false, component);
  }

  @NonNull
  public static ActivityAuthorizedLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAuthorizedLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params even when attachToRoot is false.
    return ViewDataBinding.<ActivityAuthorizedLoginBinding>inflateInternal(inflater, R.layout.activity_authorized_login, root, attachToRoot, component);
  }

  public static ActivityAuthorizedLoginBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthorizedLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding to build; the cast assumes the view came from
    // activity_authorized_login.
    return (ActivityAuthorizedLoginBinding)bind(component, view, R.layout.activity_authorized_login);
  }
}
