/*
 * Declares the binding for fragment_choose_company, which exposes a RecyclerView and an included
 * title layout. The title layout is held as its own LayoutTitleBinding, next to a bindable
 * LoginRegisterViewModel slot. The static inflate and bind overloads resolve to
 * R.layout.fragment_choose_company and supply the default DataBindingComponent when none is given.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel;

public abstract class FragmentChooseCompanyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a child binding, not a plain view; the subclass registers it so that its changes reach
   * this binding.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @Bindable
  protected LoginRegisterViewModel mViewModel;

  /**
   * The subclass passes views in the order its mapped bindings array holds them, so the parameter
   * order here must match that mapping.
   */
  public FragmentChooseCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  /**
   * Implementations decide whether storing the model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable LoginRegisterViewModel viewModel);

  @Nullable
  public LoginRegisterViewModel getViewModel() {
    // Returns whatever was last stored, or null if setViewModel was never called.
    return mViewModel;
  }

  @NonNull
  public static FragmentChooseCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChooseCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated inflate overloads delegate here, so this form cannot be dropped without
    // changing them.
    return ViewDataBinding.<FragmentChooseCompanyBinding>inflateInternal(inflater, R.layout.fragment_choose_company, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentChooseCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the returned root view has no parent until the
    // caller adds it.
    return ViewDataBinding.<FragmentChooseCompanyBinding>inflateInternal(inflater, R.layout.fragment_choose_company, null, false, component);
  }

  public static FragmentChooseCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree was inflated from fragment_choose_company.
    return (FragmentChooseCompanyBinding)bind(component, view, R.layout.fragment_choose_company);
  }
}
