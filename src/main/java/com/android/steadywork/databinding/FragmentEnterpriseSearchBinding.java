/*
 * Declares the enterprise-search screen's view fields and its two bindable variables, a view model
 * and a click handler, and leaves the setters to a subclass that decides what each change redraws.
 * The static inflate overloads inflate R.layout.fragment_enterprise_search, and the bind overloads
 * attach to a root view that is already inflated. Each shorter overload fills in DataBindingUtil's
 * default component and forwards to the overload that takes one. The getters return the last value
 * a setter stored, or null before any set.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.ui.fragment.registration.EnterpriseSearchFragment;
import com.android.steadywork.viewmodel.state.EnterpriseSearchViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.fastimage.FastImageView;

public abstract class FragmentEnterpriseSearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final FastImageView ivClear;
    @NonNull
    public final FastImageView ivSearch;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView rvEnterprise;
    @NonNull
    public final ConstraintLayout searchBar;
    @NonNull
    public final WiTitleLayout titleLayout;
    @NonNull
    public final TextView tvResultCount;
  @Bindable
  protected EnterpriseSearchViewModel mViewModel;
  @Bindable
  protected EnterpriseSearchFragment.ProxyClick mClick;

  /**
   * _localFieldCount is the number of observable slots the subclass will register; the view
   * arguments arrive already cast from the layout's view array.
   */
  public FragmentEnterpriseSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, FastImageView ivClear, FastImageView ivSearch,
      LinearLayout llEmpty, SmartRefreshLayout refreshLayout, ConstraintLayout rootLayout,
      RecyclerView rvEnterprise, ConstraintLayout searchBar, WiTitleLayout titleLayout,
      TextView tvResultCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
    this.rvEnterprise = rvEnterprise;
    this.searchBar = searchBar;
    this.titleLayout = titleLayout;
    this.tvResultCount = tvResultCount;
  }

  public abstract void setViewModel(@Nullable EnterpriseSearchViewModel viewModel);

  @Nullable
  public EnterpriseSearchViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable EnterpriseSearchFragment.ProxyClick click);

  @Nullable
  public EnterpriseSearchFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * A non-null root with attachToRoot false still supplies layout params to the inflated view
   * without adding the view to that root.
   */
  @NonNull
  public static FragmentEnterpriseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEnterpriseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params on the layout's root element are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnterpriseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterpriseSearchBinding>inflateInternal(inflater, R.layout.fragment_enterprise_search, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEnterpriseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the layout to inflate and the binding that is returned, which is
    // why the result can be typed as this class.
    return ViewDataBinding.<FragmentEnterpriseSearchBinding>inflateInternal(inflater, R.layout.fragment_enterprise_search, root, attachToRoot, component);
  }

  /**
   * view must be the root of a view inflated from this layout, because the result is cast to this
   * type.
   */
  public static FragmentEnterpriseSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterpriseSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentEnterpriseSearchBinding)bind(component, view, R.layout.fragment_enterprise_search);
  }
}
