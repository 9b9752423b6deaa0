/*
 * Gives typed access to the views of fragment_contact_department and to its
 * ContactCompanyViewModel, the same model type the company contact layout uses. Two included
 * layouts, emptyLayout and titleLayout, are held as child bindings next to a ConstraintLayout, a
 * RecyclerView and a RelativeLayout. The inflate and bind overloads differ only in the defaults
 * they supply before calling ViewDataBinding's inflateInternal or bind with this layout id. A
 * subclass implements setViewModel and the update logic.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.ContactCompanyViewModel;

public abstract class FragmentContactDepartmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  /**
   * emptyLayout and titleLayout are bindings of included layouts, not views; reach their views
   * through each binding.
   */
  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final RelativeLayout waterView;

  /**
   * Holds whatever setViewModel stored; it is null until then, and getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected ContactCompanyViewModel mViewModel;

  public FragmentContactDepartmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, LayoutEmptyBinding emptyLayout,
      RecyclerView recyclerView, LayoutTitleBinding titleLayout, RelativeLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.waterView = waterView;
  }

  public abstract void setViewModel(@Nullable ContactCompanyViewModel viewModel);

  @Nullable
  public ContactCompanyViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent, using the default binding component.
   */
  @NonNull
  public static FragmentContactDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactDepartmentBinding>inflateInternal(inflater, R.layout.fragment_contact_department, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentContactDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactDepartmentBinding>inflateInternal(inflater, R.layout.fragment_contact_department, null, false, component);
  }

  /**
   * Expects a view that was inflated from fragment_contact_department.
   */
  public static FragmentContactDepartmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactDepartmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactDepartmentBinding)bind(component, view, R.layout.fragment_contact_department);
  }
}
