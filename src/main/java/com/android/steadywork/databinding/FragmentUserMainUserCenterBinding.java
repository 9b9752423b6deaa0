/*
 * Holds the views of the fragment_user_main_user_center layout together with two bindable
 * variables: a UserMainUserCenterFragment.ProxyClick handler and a UserMainViewModel. Each inflate
 * and bind overload resolves a binding component, falling back to
 * DataBindingUtil.getDefaultComponent(), and lets ViewDataBinding build the concrete subclass.
 * Callers then pass the handler and the view model to setClick and setViewModel, whose bodies a
 * subclass supplies. The getters return mClick and mViewModel, which stay null until a subclass
 * stores values in them.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.usermain.UserMainUserCenterFragment;
import com.android.steadywork.viewmodel.state.UserMainViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentUserMainUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout clProfileRow;

  @NonNull
  public final ConstraintLayout clUserHeader;

  @NonNull
  public final ConstraintLayout clUserTextColumn;

  @NonNull
  public final UniversalIconTextItemView itemCompanyInvitation;

  @NonNull
  public final ConstraintLayout itemPersonalInfoLayout;

  @NonNull
  public final LinearLayout itemPersonalLayout;

  @NonNull
  public final UniversalIconTextItemView itemSettings;

  @NonNull
  public final FastImageView ivAvatar;

  @NonNull
  public final FastImageView ivOrgSwitch;

  @NonNull
  public final FastImageView ivQrShortcut;

  @NonNull
  public final LinearLayout layoutOrgSwitch;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvOrgName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Protected so that the subclass's setClick can store the handler; getClick returns null until
   * then.
   */
  @Bindable
  protected UserMainUserCenterFragment.ProxyClick mClick;

  /**
   * Like mClick, this is written only by the subclass's setter, and getViewModel returns null
   * before that.
   */
  @Bindable
  protected UserMainViewModel mViewModel;

  /**
   * Several ConstraintLayout and LinearLayout parameters sit next to each other, so the caller's
   * argument order must match the field list exactly, or a view is silently stored in the wrong
   * field.
   */
  public FragmentUserMainUserCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, LinearLayout bottomLayout,
      ConstraintLayout clProfileRow, ConstraintLayout clUserHeader,
      ConstraintLayout clUserTextColumn, UniversalIconTextItemView itemCompanyInvitation,
      ConstraintLayout itemPersonalInfoLayout, LinearLayout itemPersonalLayout,
      UniversalIconTextItemView itemSettings, FastImageView ivAvatar, FastImageView ivOrgSwitch,
      FastImageView ivQrShortcut, LinearLayout layoutOrgSwitch, LinearLayout topLayout,
      TextView tvOrgName, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.bottomLayout = bottomLayout;
    this.clProfileRow = clProfileRow;
    this.clUserHeader = clUserHeader;
    this.clUserTextColumn = clUserTextColumn;
    this.itemCompanyInvitation = itemCompanyInvitation;
    this.itemPersonalInfoLayout = itemPersonalInfoLayout;
    this.itemPersonalLayout = itemPersonalLayout;
    this.itemSettings = itemSettings;
    this.ivAvatar = ivAvatar;
    this.ivOrgSwitch = ivOrgSwitch;
    this.ivQrShortcut = ivQrShortcut;
    this.layoutOrgSwitch = layoutOrgSwitch;
    this.topLayout = topLayout;
    this.tvOrgName = tvOrgName;
    this.tvUserName = tvUserName;
  }

  /**
   * Abstract, so the subclass decides how the handler is stored and which views pick it up on the
   * next binding pass.
   */
  public abstract void setClick(@Nullable UserMainUserCenterFragment.ProxyClick click);

  @Nullable
  public UserMainUserCenterFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Abstract for the same reason as setClick; the subclass stores the view model in mViewModel.
   */
  public abstract void setViewModel(@Nullable UserMainViewModel viewModel);

  @Nullable
  public UserMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUserMainUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserMainUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns the tree detached, and the caller must add it to a parent.
    return ViewDataBinding.<FragmentUserMainUserCenterBinding>inflateInternal(inflater, R.layout.fragment_user_main_user_center, null, false, component);
  }

  @NonNull
  public static FragmentUserMainUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserMainUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserMainUserCenterBinding>inflateInternal(inflater, R.layout.fragment_user_main_user_center, root, attachToRoot, component);
  }

  public static FragmentUserMainUserCenterBinding bind(@NonNull View view) {
    // The view must come from inflating fragment_user_main_user_center, because bind looks up the
    // binding by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserMainUserCenterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout; the result is the concrete
    // subclass built by ViewDataBinding.
    return (FragmentUserMainUserCenterBinding)bind(component, view, R.layout.fragment_user_main_user_center);
  }
}
