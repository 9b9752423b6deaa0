/*
 * Declares the external-communication permission screen's view fields and one bindable variable,
 * the view model, and leaves its setter to a subclass. The static inflate overloads inflate
 * R.layout.fragment_external_communication_permission, and the bind overloads wrap an existing
 * root view of that layout. Each shorter overload supplies DataBindingUtil's default component and
 * forwards to a longer one. getViewModel returns whatever the setter last stored, or null before
 * any set.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.app.widget.WrapFlowLayout;
import com.android.steadywork.viewmodel.state.ExternalCommunicationPermissionViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentExternalCommunicationPermissionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bgLayout;
    @NonNull
    public final WrapFlowLayout flowContact;
    @NonNull
    public final WrapFlowLayout flowDelete;
    @NonNull
    public final FastImageView ivContactAdd;
    @NonNull
    public final FastImageView ivDeleteAdd;
    @NonNull
    public final LinearLayout llContactCard;
    @NonNull
    public final LinearLayout llDeleteCard;
    @NonNull
    public final WiTitleLayout titleLayout;
    @NonNull
    public final TextView tvContactTitle;
    @NonNull
    public final TextView tvDeleteTitle;
  @Bindable
  protected ExternalCommunicationPermissionViewModel mViewModel;

  /**
   * The view arguments come already cast from the layout's view array; _localFieldCount tells the
   * base class how many observable slots to reserve.
   */
  public FragmentExternalCommunicationPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bgLayout, WrapFlowLayout flowContact,
      WrapFlowLayout flowDelete, FastImageView ivContactAdd, FastImageView ivDeleteAdd,
      LinearLayout llContactCard, LinearLayout llDeleteCard, WiTitleLayout titleLayout,
      TextView tvContactTitle, TextView tvDeleteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.flowContact = flowContact;
    this.flowDelete = flowDelete;
    this.ivContactAdd = ivContactAdd;
    this.ivDeleteAdd = ivDeleteAdd;
    this.llContactCard = llContactCard;
    this.llDeleteCard = llDeleteCard;
    this.titleLayout = titleLayout;
    this.tvContactTitle = tvContactTitle;
    this.tvDeleteTitle = tvDeleteTitle;
  }

  public abstract void setViewModel(@Nullable ExternalCommunicationPermissionViewModel viewModel);

  @Nullable
  public ExternalCommunicationPermissionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentExternalCommunicationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false supplies layout params without adding the inflated
    // view to that root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentExternalCommunicationPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params on the layout's root element are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExternalCommunicationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentExternalCommunicationPermissionBinding>inflateInternal(inflater, R.layout.fragment_external_communication_permission, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentExternalCommunicationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id selects both the layout to inflate and the binding that is returned, so the
    // result can be typed as this class.
    return ViewDataBinding.<FragmentExternalCommunicationPermissionBinding>inflateInternal(inflater, R.layout.fragment_external_communication_permission, root, attachToRoot, component);
  }

  /**
   * view must be the root of this layout, because the result is cast to this type.
   */
  public static FragmentExternalCommunicationPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExternalCommunicationPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentExternalCommunicationPermissionBinding)bind(component, view, R.layout.fragment_external_communication_permission);
  }
}
