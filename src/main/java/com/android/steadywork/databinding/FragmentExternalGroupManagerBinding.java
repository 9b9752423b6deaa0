/*
 * Exposes the views of the external group manager layout and its single bindable variable, a view
 * model, to the code that shows it. It holds the root ConstraintLayout, the RecyclerView and the
 * included title binding. The view model setter is abstract, so a subclass applies the value. The
 * static inflate and bind factories all end in the data binding library's inflateInternal or bind
 * with fragment_external_group_manager, and fill in the default binding component when none is
 * given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.ExternalFriendGroupManagerViewModel;

public abstract class FragmentExternalGroupManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @Bindable
  protected ExternalFriendGroupManagerViewModel mViewModel;

  /**
   * Stores the views passed by the subclass; _localFieldCount sizes the base class's table of
   * observed objects.
   */
  public FragmentExternalGroupManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, RecyclerView rvFriends,
      LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.rvFriends = rvFriends;
    this.titleLayout = titleLayout;
  }

  @Nullable
  public ExternalFriendGroupManagerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass implementation stores the model, flags it dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable ExternalFriendGroupManagerViewModel ViewModel);

  @NonNull
  public static FragmentExternalGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentExternalGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExternalGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout; when attachToRoot is true its root is also added to the given parent.
    return ViewDataBinding.<FragmentExternalGroupManagerBinding>inflateInternal(inflater, R.layout.fragment_external_group_manager, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentExternalGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentExternalGroupManagerBinding>inflateInternal(inflater, R.layout.fragment_external_group_manager, null, false, component);
  }

  /**
   * Binds an existing view of this layout instead of inflating a new one.
   */
  public static FragmentExternalGroupManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExternalGroupManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_external_group_manager.
    return (FragmentExternalGroupManagerBinding)bind(component, view, R.layout.fragment_external_group_manager);
  }
}
