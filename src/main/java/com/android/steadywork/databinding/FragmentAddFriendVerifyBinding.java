/*
 * Declares the view references and two bindable variables, a ProxyClick and an
 * AddFriendVerifyViewModel, for the fragment_add_friend_verify layout, and leaves both setters
 * abstract for a concrete subclass. Instances come from the static inflate and bind methods, which
 * go through ViewDataBinding with that layout id. Callers then set the variables, and the getters
 * return whatever was last stored in mClick and mViewModel.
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
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.app.widget.button.CommonButton;
import com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment;
import com.android.steadywork.viewmodel.state.AddFriendVerifyViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentAddFriendVerifyBinding extends ViewDataBinding {

  @NonNull
  public final TextView authenticationInformation;

  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final TextView btnCall;

  @NonNull
  public final CommonButton btnSendMessage;

  @NonNull
  public final ConstraintLayout clFirstName;

  @NonNull
  public final TextView etAuthenticationInformation;

  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final FastImageView ivGender;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final ConstraintLayout topInfoLayout;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvLastName;

  @NonNull
  public final TextView tvLeaveOffice;

  @NonNull
  public final TextView tvLeaveOfficeDesc;

  @NonNull
  public final ConstraintLayout viewSetUserAlias;

  @NonNull
  public final View waterView;

  @NonNull
  public final ConstraintLayout yzLayout;

  /**
   * Written by the subclass's setClick and read back unchanged by getClick.
   */
  @Bindable
  protected AddFriendVerifyFragment.ProxyClick mClick;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it as stored, which may be null.
   */
  @Bindable
  protected AddFriendVerifyViewModel mViewModel;

  /**
   * A subclass must pass the views in exactly this order, since each argument is stored into the
   * field of the same name. _localFieldCount goes to ViewDataBinding as the number of observed
   * fields.
   */
  public FragmentAddFriendVerifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView authenticationInformation, ConstraintLayout bgLayout,
      TextView btnCall, CommonButton btnSendMessage, ConstraintLayout clFirstName,
      TextView etAuthenticationInformation, FastImageView imgHeader, FastImageView ivGender,
      WiTitleLayout titleLayout, ConstraintLayout topInfoLayout, TextView tvFirstName,
      TextView tvLastName, TextView tvLeaveOffice, TextView tvLeaveOfficeDesc,
      ConstraintLayout viewSetUserAlias, View waterView, ConstraintLayout yzLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authenticationInformation = authenticationInformation;
    this.bgLayout = bgLayout;
    this.btnCall = btnCall;
    this.btnSendMessage = btnSendMessage;
    this.clFirstName = clFirstName;
    this.etAuthenticationInformation = etAuthenticationInformation;
    this.imgHeader = imgHeader;
    this.ivGender = ivGender;
    this.titleLayout = titleLayout;
    this.topInfoLayout = topInfoLayout;
    this.tvFirstName = tvFirstName;
    this.tvLastName = tvLastName;
    this.tvLeaveOffice = tvLeaveOffice;
    this.tvLeaveOfficeDesc = tvLeaveOfficeDesc;
    this.viewSetUserAlias = viewSetUserAlias;
    this.waterView = waterView;
    this.yzLayout = yzLayout;
  }

  /**
   * Implemented by the concrete binding; this class only holds the value in mClick.
   */
  public abstract void setClick(@Nullable AddFriendVerifyFragment.ProxyClick click);

  @Nullable
  public AddFriendVerifyFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable AddFriendVerifyViewModel viewModel);

  @Nullable
  public AddFriendVerifyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAddFriendVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component registered with DataBindingUtil, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddFriendVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is not attached
    // anywhere; component is passed straight through.
    return ViewDataBinding.<FragmentAddFriendVerifyBinding>inflateInternal(inflater, R.layout.fragment_add_friend_verify, null, false, component);
  }

  @NonNull
  public static FragmentAddFriendVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the overload below, with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddFriendVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed to inflateInternal unchanged along with the fixed layout
    // id.
    return ViewDataBinding.<FragmentAddFriendVerifyBinding>inflateInternal(inflater, R.layout.fragment_add_friend_verify, root, attachToRoot, component);
  }

  public static FragmentAddFriendVerifyBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddFriendVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call is given the same layout id as inflate, and its result is cast to this
    // type.
    return (FragmentAddFriendVerifyBinding)bind(component, view, R.layout.fragment_add_friend_verify);
  }
}
