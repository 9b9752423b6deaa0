/*
 * Declares the typed view fields and the two bindable variables, click handler and view model, for
 * the join-enterprise layout, leaving setter behaviour to a subclass. The static inflate and bind
 * methods create or attach an instance through ViewDataBinding for
 * R.layout.fragment_join_enterprise. The overloads without a component pass the default component
 * from DataBindingUtil.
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
import com.android.steadywork.ui.fragment.registration.JoinEnterpriseFragment;
import com.android.steadywork.viewmodel.state.JoinEnterpriseViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentJoinEnterpriseBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnGoApply;

  @NonNull
  public final FastImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView rvApply;

  /**
   * Holds the handler given to setClick; getClick returns it and the subclass reads it when the
   * button is clicked.
   */
  @Bindable
  protected JoinEnterpriseFragment.ProxyClick mClick;

  @Bindable
  protected JoinEnterpriseViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the six views arrive
   * already located in the inflated tree.
   */
  public FragmentJoinEnterpriseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnGoApply, FastImageView ivEmpty, LinearLayout llEmpty,
      SmartRefreshLayout refreshLayout, FrameLayout rootLayout, RecyclerView rvApply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoApply = btnGoApply;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
    this.rvApply = rvApply;
  }

  /**
   * Implemented by the subclass, which decides which dirty flag to set and whether to rebind.
   */
  public abstract void setClick(@Nullable JoinEnterpriseFragment.ProxyClick click);

  @Nullable
  public JoinEnterpriseFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable JoinEnterpriseViewModel viewModel);

  @Nullable
  public JoinEnterpriseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true and returns the
    // binding created for its root view.
    return ViewDataBinding.<FragmentJoinEnterpriseBinding>inflateInternal(inflater, R.layout.fragment_join_enterprise, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJoinEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<FragmentJoinEnterpriseBinding>inflateInternal(inflater, R.layout.fragment_join_enterprise, null, false, component);
  }

  public static FragmentJoinEnterpriseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJoinEnterpriseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that was already inflated from this layout; the cast assumes the created
    // binding belongs to this layout.
    return (FragmentJoinEnterpriseBinding)bind(component, view, R.layout.fragment_join_enterprise);
  }
}
