/*
 * Declares the typed handles of the contact-search layout (two layout containers, an empty-state
 * binding, a recycler view and an included search title) together with a bindable
 * ContactHomeViewModel and static factories. Subclasses implement setViewModel, and getViewModel
 * returns whatever was last stored, which is null before any set. The factory overloads without a
 * component use DataBindingUtil's default.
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
import com.android.steadywork.viewmodel.state.ContactHomeViewModel;

public abstract class FragmentContactSearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutSearchTitleBinding searchTitle;

  @NonNull
  public final RelativeLayout waterView;

  @Bindable
  protected ContactHomeViewModel mViewModel;

  public FragmentContactSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, LayoutEmptyBinding emptyLayout, RecyclerView recyclerView,
      LayoutSearchTitleBinding searchTitle, RelativeLayout waterView) {
    // The base class sizes its table of observed fields from the local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.searchTitle = searchTitle;
    this.waterView = waterView;
  }

  /**
   * Null is accepted and leaves getViewModel returning null.
   */
  public abstract void setViewModel(@Nullable ContactHomeViewModel viewModel);

  @Nullable
  public ContactHomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view stays detached until the caller
    // adds it.
    return ViewDataBinding.<FragmentContactSearchBinding>inflateInternal(inflater, R.layout.fragment_contact_search, null, false, component);
  }

  @NonNull
  public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactSearchBinding>inflateInternal(inflater, R.layout.fragment_contact_search, root, attachToRoot, component);
  }

  public static FragmentContactSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_contact_search.
    return (FragmentContactSearchBinding)bind(component, view, R.layout.fragment_contact_search);
  }
}
