/*
 * Abstract binding for the manage-contact layout. It holds the root LinearLayout, a card
 * container, a RecyclerView, a company-name TextView, the included title binding and the bindable
 * ManageContactViewModel. Its static inflate and bind factories all resolve
 * R.layout.fragment_manage_contact, and subclasses must implement setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.ManageContactViewModel;

public abstract class FragmentManageContactBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A binding for an included layout rather than a view; the title's own views are reached through
   * it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvCompanyName;

  /**
   * Set only through a subclass's setViewModel, so getViewModel returns null until one is set.
   */
  @Bindable
  protected ManageContactViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the subclass's number of observable slots; the
   * views and the include binding are stored as given.
   */
  public FragmentManageContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, LinearLayout llCard, RecyclerView recyclerView,
      LayoutTitleBinding titleLayout, TextView tvCompanyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.llCard = llCard;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.tvCompanyName = tvCompanyName;
  }

  public abstract void setViewModel(@Nullable ManageContactViewModel viewModel);

  @Nullable
  public ManageContactViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentManageContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentManageContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the component overload, which inflates with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManageContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentManageContactBinding>inflateInternal(inflater, R.layout.fragment_manage_contact, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentManageContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentManageContactBinding>inflateInternal(inflater, R.layout.fragment_manage_contact, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from fragment_manage_contact, using the default component.
   */
  public static FragmentManageContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManageContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_manage_contact, because that layout id selects
    // the binding class.
    return (FragmentManageContactBinding)bind(component, view, R.layout.fragment_manage_contact);
  }
}
