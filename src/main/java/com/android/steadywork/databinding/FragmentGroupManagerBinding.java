/*
 * Holds final references to the views of the fragment_group_manager layout, along with two
 * bindable variables: the fragment's ProxyClick handler and a GroupManagerViewModel. The getters
 * return the stored fields, while the abstract setters leave it to a subclass to store new values
 * and schedule a rebind. All static inflate and bind overloads go through ViewDataBinding with
 * R.layout.fragment_group_manager. The overloads without a component supply DataBindingUtil's
 * default component to the deprecated ones that take it.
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
import com.android.steadywork.app.widget.groupedControls.BaseView2;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.ui.fragment.chat.GroupManagerFragment;
import com.android.steadywork.viewmodel.state.GroupManagerViewModel;

/**
 * Views are exposed as public final fields, fixed when the constructor runs.
 */
public abstract class FragmentGroupManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final CommonButton disbandGroup;

  @NonNull
  public final BaseView2 groupManagerUser;

  @NonNull
  public final UniversalIconTextItemView invitationConfirmation;

  @NonNull
  public final View line;

  @NonNull
  public final BaseView2 prohibition;

  /**
   * The title is a WiTitleLayout custom view, not an included binding, so nothing is forwarded to
   * it on rebinds.
   */
  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final BaseView2 transferOfGroupOwner;

  @NonNull
  public final TextView tvTips;

  @Bindable
  protected GroupManagerFragment.ProxyClick mClick;

  @Bindable
  protected GroupManagerViewModel mViewModel;

  /**
   * Arguments must follow this parameter order, and each one is stored unchecked. _localFieldCount
   * sizes the superclass's observable slots.
   */
  public FragmentGroupManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, CommonButton disbandGroup, BaseView2 groupManagerUser,
      UniversalIconTextItemView invitationConfirmation, View line, BaseView2 prohibition,
      WiTitleLayout titleLayout, BaseView2 transferOfGroupOwner, TextView tvTips) {
    // The superclass constructor has to run before the final fields can be assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.disbandGroup = disbandGroup;
    this.groupManagerUser = groupManagerUser;
    this.invitationConfirmation = invitationConfirmation;
    this.line = line;
    this.prohibition = prohibition;
    this.titleLayout = titleLayout;
    this.transferOfGroupOwner = transferOfGroupOwner;
    this.tvTips = tvTips;
  }

  @Nullable
  public GroupManagerFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Declared abstract, so the subclass controls how a new click handler triggers rebinding.
   */
  public abstract void setClick(@Nullable GroupManagerFragment.ProxyClick click);

  @Nullable
  public GroupManagerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Like setClick, the subclass must store the view model and mark the affected bindings dirty.
   */
  public abstract void setViewModel(@Nullable GroupManagerViewModel viewModel);

  @NonNull
  public static FragmentGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.fragment_group_manager and returns the binding created for it, typed as
    // this class.
    return ViewDataBinding.<FragmentGroupManagerBinding>inflateInternal(inflater, R.layout.fragment_group_manager, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupManagerBinding>inflateInternal(inflater, R.layout.fragment_group_manager, null, false, component);
  }

  @NonNull
  public static FragmentGroupManagerBinding bind(@NonNull View view) {
    // This wraps an existing view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_group_manager.
    return (FragmentGroupManagerBinding)bind(component, view, R.layout.fragment_group_manager);
  }
}
