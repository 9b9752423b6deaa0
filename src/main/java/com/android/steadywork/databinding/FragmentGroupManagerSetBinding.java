/*
 * Declares the typed view fields, the bindable view model and the static factories for the group
 * manager settings layout. The inflate and bind overloads without a component fill in
 * DataBindingUtil's default component. They all end in ViewDataBinding's inflateInternal or bind,
 * with the layout resource fixed. setViewModel is abstract, so pushing model values into these
 * views happens in a subclass.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.GroupManagerSetViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentGroupManagerSetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final View blackSpot1;

  @NonNull
  public final View blackSpot2;

  @NonNull
  public final FastImageView imgAdmin;

  @NonNull
  public final FastImageView imgRemoveManager;

  @NonNull
  public final FastImageView imgSendMessage;

  @NonNull
  public final FastImageView imgSetInfo;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvUser;

  /**
   * This is a nested binding for an included layout, not a plain view, so its own views are
   * reached through it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvAdmin;

  @NonNull
  public final TextView tvRemoveManager;

  @NonNull
  public final TextView tvSendMessage;

  @NonNull
  public final TextView tvSetInfo;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvUser;

  /**
   * This holds whatever setViewModel last stored. getViewModel returns null until one has been
   * set.
   */
  @Bindable
  protected GroupManagerSetViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding and sizes the observed-field registrations that
   * the subclass uses.
   */
  public FragmentGroupManagerSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, View blackSpot1, View blackSpot2, FastImageView imgAdmin,
      FastImageView imgRemoveManager, FastImageView imgSendMessage, FastImageView imgSetInfo,
      View line, RecyclerView rvUser, LayoutTitleBinding titleLayout, TextView tvAdmin,
      TextView tvRemoveManager, TextView tvSendMessage, TextView tvSetInfo, TextView tvTip,
      TextView tvTip2, TextView tvUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.blackSpot1 = blackSpot1;
    this.blackSpot2 = blackSpot2;
    this.imgAdmin = imgAdmin;
    this.imgRemoveManager = imgRemoveManager;
    this.imgSendMessage = imgSendMessage;
    this.imgSetInfo = imgSetInfo;
    this.line = line;
    this.rvUser = rvUser;
    this.titleLayout = titleLayout;
    this.tvAdmin = tvAdmin;
    this.tvRemoveManager = tvRemoveManager;
    this.tvSendMessage = tvSendMessage;
    this.tvSetInfo = tvSetInfo;
    this.tvTip = tvTip;
    this.tvTip2 = tvTip2;
    this.tvUser = tvUser;
  }

  public abstract void setViewModel(@Nullable GroupManagerSetViewModel viewModel);

  @Nullable
  public GroupManagerSetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGroupManagerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupManagerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the layout is inflated without a parent. Any layout
    // params on its root element are therefore not applied until the caller adds it somewhere.
    return ViewDataBinding.<FragmentGroupManagerSetBinding>inflateInternal(inflater, R.layout.fragment_group_manager_set, null, false, component);
  }

  @NonNull
  public static FragmentGroupManagerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupManagerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This uses the same layout, but the caller chooses the parent and whether to attach, so the
    // parent's layout params apply.
    return ViewDataBinding.<FragmentGroupManagerSetBinding>inflateInternal(inflater, R.layout.fragment_group_manager_set, root, attachToRoot, component);
  }

  public static FragmentGroupManagerSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupManagerSetBinding bind(@NonNull View view, @Nullable Object component) {
    // This binds an already-inflated view instead of inflating a new one. The cast expects the
    // view to come from fragment_group_manager_set.
    return (FragmentGroupManagerSetBinding)bind(component, view, R.layout.fragment_group_manager_set);
  }
}
