/*
 * Declares the view references and the two layout variables for the fragment_user_info_menu
 * layout, with static factories: inflate builds a new view tree from
 * R.layout.fragment_user_info_menu, and bind wraps an existing root view. A concrete subclass
 * supplies setClick and setViewModel. The getters return whatever those setters last stored in
 * mClick and mViewModel, which is null until then.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.groupedControls.BaseView2;
import com.android.steadywork.ui.fragment.me.UserInfoMenuFragment;
import com.android.steadywork.viewmodel.state.UserInfoMenuViewModel;

//个人信息基础信息条目
//个人信息职务信息条目
//个人信息薪资信息条目
//个人信息协议信息条目
public abstract class FragmentUserInfoMenuBinding extends ViewDataBinding {
  @NonNull
  public final BaseView2 itemAgreementInfo;

  @NonNull
  public final BaseView2 itemBaseInfo;

  @NonNull
  public final BaseView2 itemHolidayInfo;

  @NonNull
  public final BaseView2 itemPositionInfo;

  @NonNull
  public final BaseView2 itemSalaryInfo;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @Bindable
  protected UserInfoMenuFragment.ProxyClick mClick;

  @Bindable
  protected UserInfoMenuViewModel mViewModel;

  /**
   * Receives views that the subclass has already located; _localFieldCount tells the base class
   * how many observed fields to track.
   */
  public FragmentUserInfoMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseView2 itemAgreementInfo, BaseView2 itemBaseInfo, BaseView2 itemHolidayInfo,
      BaseView2 itemPositionInfo, BaseView2 itemSalaryInfo, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAgreementInfo = itemAgreementInfo;
    this.itemBaseInfo = itemBaseInfo;
    this.itemHolidayInfo = itemHolidayInfo;
    this.itemPositionInfo = itemPositionInfo;
    this.itemSalaryInfo = itemSalaryInfo;
    this.titleLayout = titleLayout;
  }

  /**
   * Uses the default binding component and no parent, so the new root is not attached to anything.
   */
  @NonNull
  public static FragmentUserInfoMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's layout parameters from the XML are not
    // applied until the caller adds the view to a parent.
    return ViewDataBinding.<FragmentUserInfoMenuBinding>inflateInternal(inflater, R.layout.fragment_user_info_menu, null, false, component);
  }

  @NonNull
  public static FragmentUserInfoMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserInfoMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserInfoMenuBinding>inflateInternal(inflater, R.layout.fragment_user_info_menu, root, attachToRoot, component);
  }

  /**
   * The view is expected to be the root of a fragment_user_info_menu tree, since the result is
   * cast to this type.
   */
  public static FragmentUserInfoMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserInfoMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentUserInfoMenuBinding)bind(component, view, R.layout.fragment_user_info_menu);
  }

  /**
   * Returns null until setClick has been given a handler.
   */
  @Nullable
  public UserInfoMenuFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public UserInfoMenuViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the value in mClick or mViewModel; whether a rebind follows is up to
   * each one.
   */
  public abstract void setClick(@Nullable UserInfoMenuFragment.ProxyClick Click);

  public abstract void setViewModel(@Nullable UserInfoMenuViewModel ViewModel);
}
