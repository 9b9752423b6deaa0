/*
 * Holds typed references to the views of R.layout.fragment_friend_application and a slot for a
 * FriendApplicationViewModel. Instances come from the static inflate or bind methods, which pass
 * the layout resource and a binding component to ViewDataBinding. ViewDataBinding returns the
 * concrete subclass, which implements setViewModel. Each view field is final and assigned once in
 * the constructor.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.FriendApplicationViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentFriendApplicationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final EditText editText;

  /**
   * A nested binding for the included empty-state layout, reusing the same binding type as the
   * forward-select-user screen.
   */
  @NonNull
  public final LayoutEmptySelectUserBinding emptyLayout;

  @NonNull
  public final FastImageView ivClear;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final RecyclerView rvFriendApplication;

  @NonNull
  public final ConstraintLayout searchView;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View waterView;

  @Bindable
  protected FriendApplicationViewModel mViewModel;

  public FragmentFriendApplicationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, EditText editText,
      LayoutEmptySelectUserBinding emptyLayout, FastImageView ivClear, FastImageView ivSearch,
      RecyclerView rvFriendApplication, ConstraintLayout searchView, LayoutTitleBinding titleLayout,
      View waterView) {
    // _localFieldCount sizes the base class's table of observed fields and comes from the concrete
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.editText = editText;
    this.emptyLayout = emptyLayout;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rvFriendApplication = rvFriendApplication;
    this.searchView = searchView;
    this.titleLayout = titleLayout;
    this.waterView = waterView;
  }

  /**
   * The subclass stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable FriendApplicationViewModel viewModel);

  @Nullable
  public FriendApplicationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFriendApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFriendApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFriendApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_* attributes are not resolved until the caller adds it to
    // a container.
    return ViewDataBinding.<FragmentFriendApplicationBinding>inflateInternal(inflater, R.layout.fragment_friend_application, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFriendApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the root to parent as part of inflation.
    return ViewDataBinding.<FragmentFriendApplicationBinding>inflateInternal(inflater, R.layout.fragment_friend_application, parent, attachToParent, component);
  }

  public static FragmentFriendApplicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFriendApplicationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from fragment_friend_application, since the lookup is keyed
    // on that layout id and the result is cast to this type.
    return (FragmentFriendApplicationBinding)bind(component, view, R.layout.fragment_friend_application);
  }
}
