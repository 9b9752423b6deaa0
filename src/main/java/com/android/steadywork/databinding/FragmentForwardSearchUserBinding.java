/*
 * Declares the typed handle for the forward search-user layout: a recycler view, the included
 * search title binding and a bindable view model. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_forward_search_user. When no
 * component is given, DataBindingUtil.getDefaultComponent() is used. The concrete subclass
 * supplies setViewModel and the rebinding work.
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
import com.android.steadywork.viewmodel.state.ForwardSearchUserViewModel;

public abstract class FragmentForwardSearchUserBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutSearchTitleBinding searchTitle;

  @Bindable
  protected ForwardSearchUserViewModel mViewModel;

  public FragmentForwardSearchUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, LayoutSearchTitleBinding searchTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.searchTitle = searchTitle;
  }

  public abstract void setViewModel(@Nullable ForwardSearchUserViewModel viewModel);

  @Nullable
  public ForwardSearchUserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentForwardSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component. With attachToRoot true, the
    // inflated root view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentForwardSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForwardSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardSearchUserBinding>inflateInternal(inflater, R.layout.fragment_forward_search_user, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentForwardSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardSearchUserBinding>inflateInternal(inflater, R.layout.fragment_forward_search_user, root, attachToRoot, component);
  }

  public static FragmentForwardSearchUserBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout and casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForwardSearchUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentForwardSearchUserBinding)bind(component, view, R.layout.fragment_forward_search_user);
  }
}
