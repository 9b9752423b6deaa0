/*
 * Declares the typed view fields and the bindable ForwardViewModel for the fragment_forward
 * layout, and provides static factories that inflate or bind that layout. A concrete subclass
 * fills the fields through the constructor and implements setViewModel. Each overload without a
 * component delegates to the one that takes DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.ForwardViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentForwardBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final FastImageView ivSearch;

  @NonNull
  public final RecyclerView rvHeader;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RelativeLayout selectFriend;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final LinearLayout waterView;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it and gives null until a model
   * has been set.
   */
  @Bindable
  protected ForwardViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed slots to allocate; the view arguments
   * are stored in final fields and are never reassigned.
   */
  public FragmentForwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgLayout, ConstraintLayout clSearch, FastImageView ivSearch,
      RecyclerView rvHeader, RecyclerView rvList, RelativeLayout selectFriend,
      LayoutTitleBinding titleLayout, TextView tvName, TextView tvSearch, LinearLayout waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clSearch = clSearch;
    this.ivSearch = ivSearch;
    this.rvHeader = rvHeader;
    this.rvList = rvList;
    this.selectFriend = selectFriend;
    this.titleLayout = titleLayout;
    this.tvName = tvName;
    this.tvSearch = tvSearch;
    this.waterView = waterView;
  }

  public abstract void setViewModel(@Nullable ForwardViewModel viewModel);

  @Nullable
  public ForwardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root may be null; with attachToRoot false it only supplies layout parameters for the inflated
   * root view.
   */
  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardBinding>inflateInternal(inflater, R.layout.fragment_forward, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root view are ignored.
   */
  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardBinding>inflateInternal(inflater, R.layout.fragment_forward, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_forward layout; the binding found for it is cast
   * to this type.
   */
  public static FragmentForwardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForwardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentForwardBinding)bind(component, view, R.layout.fragment_forward);
  }
}
