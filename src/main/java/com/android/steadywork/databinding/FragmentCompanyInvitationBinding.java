/*
 * Gives typed access to the views of the fragment_company_invitation layout and to its bound
 * CompanyInvitationViewModel, on top of the Jetpack ViewDataBinding base. The static inflate and
 * bind factories either inflate that layout or attach to a view already inflated from it, and each
 * one ends in ViewDataBinding's inflateInternal or bind with the layout id. The view fields are
 * fixed once in the constructor, while mViewModel changes only through the setViewModel that a
 * concrete subclass provides.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.CompanyInvitationViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentCompanyInvitationBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView rvInvitation;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Written by the subclass's setViewModel and returned unchanged by getViewModel, so it is null
   * until a model has been set.
   */
  @Bindable
  protected CompanyInvitationViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources the subclass may register;
   * the view arguments are stored exactly as passed.
   */
  public FragmentCompanyInvitationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastImageView ivEmpty, LinearLayout llEmpty,
      FrameLayout rootLayout, RecyclerView rvInvitation, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
    this.rootLayout = rootLayout;
    this.rvInvitation = rvInvitation;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; a null model is
   * accepted.
   */
  public abstract void setViewModel(@Nullable CompanyInvitationViewModel viewModel);

  @Nullable
  public CompanyInvitationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent and without attaching, by way of the overload that passes a null
   * root and false.
   */
  @NonNull
  public static FragmentCompanyInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fills in the process-wide default binding component from DataBindingUtil.
   */
  @NonNull
  public static FragmentCompanyInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCompanyInvitationBinding>inflateInternal(inflater, R.layout.fragment_company_invitation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCompanyInvitationBinding>inflateInternal(inflater, R.layout.fragment_company_invitation, null, false, component);
  }

  /**
   * Expects a view that was inflated from fragment_company_invitation.
   */
  public static FragmentCompanyInvitationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCompanyInvitationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCompanyInvitationBinding)bind(component, view, R.layout.fragment_company_invitation);
  }
}
