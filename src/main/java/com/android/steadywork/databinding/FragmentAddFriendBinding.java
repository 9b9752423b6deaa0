/*
 * Declares the typed view fields and the bindable AddFriendViewModel for the add-friend layout,
 * with static factories that inflate the layout or bind an existing view. The concrete subclass
 * supplies setViewModel and the binding logic, while callers reach the two EditText inputs and the
 * included title binding through the public final fields.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.AddFriendViewModel;

public abstract class FragmentAddFriendBinding extends ViewDataBinding {
  @NonNull
  public final TextView authenticationInformation;

  @NonNull
  public final EditText etAuthenticationInformation;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final TextView remarkTitle;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @Bindable
  protected AddFriendViewModel mViewModel;

  /**
   * The views arrive already found in the inflated tree and are stored once in final fields.
   */
  public FragmentAddFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authenticationInformation, EditText etAuthenticationInformation,
      EditText etRemark, TextView remarkTitle, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authenticationInformation = authenticationInformation;
    this.etAuthenticationInformation = etAuthenticationInformation;
    this.etRemark = etRemark;
    this.remarkTitle = remarkTitle;
    this.titleLayout = titleLayout;
  }

  public abstract void setViewModel(@Nullable AddFriendViewModel viewModel);

  /**
   * Returns mViewModel as last assigned, or null until it is set.
   */
  @Nullable
  public AddFriendViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the default component from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_add_friend under root, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_friend, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is created detached.
    return ViewDataBinding.<FragmentAddFriendBinding>inflateInternal(inflater, R.layout.fragment_add_friend, null, false, component);
  }

  public static FragmentAddFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of a fragment_add_friend layout.
    return (FragmentAddFriendBinding)bind(component, view, R.layout.fragment_add_friend);
  }
}
