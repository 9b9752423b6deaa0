/*
 * Declares the typed view holder for the business-card exchange list layout. It exposes that
 * layout's views as final fields, keeps the bindable view model, and offers static factories that
 * either inflate R.layout.fragment_business_card_exchange_list or attach to a view already
 * inflated from it. A concrete subclass supplies setViewModel and the rebinding logic. Callers get
 * an instance through inflate or bind, then set the view model so the layout's expressions have
 * data to read.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.steadywork.viewmodel.state.BusinessCardExchangeListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.fastimage.FastImageView;

@SuppressWarnings("unchecked")
public abstract class FragmentBusinessCardExchangeListBinding extends ViewDataBinding {
  /**
   * Root view of the layout; like the other view fields it is assigned once in the constructor and
   * cannot change afterwards.
   */
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final FastImageView imgEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Last view model handed to setViewModel; getViewModel returns it as stored, and it stays null
   * until a caller sets one.
   */
  @Bindable
  protected BusinessCardExchangeListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources this binding may watch; the
   * view arguments arrive already located in the inflated tree.
   */
  public FragmentBusinessCardExchangeListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, FastImageView imgEmpty,
      LinearLayout llEmpty, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      WiTitleLayout titleLayout, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.imgEmpty = imgEmpty;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleLayout = titleLayout;
    this.tvEmpty = tvEmpty;
  }

  public abstract void setViewModel(@Nullable BusinessCardExchangeListViewModel viewModel);

  @Nullable
  public BusinessCardExchangeListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot false the parent only supplies layout
   * parameters for the root.
   */
  @NonNull
  public static FragmentBusinessCardExchangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBusinessCardExchangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBusinessCardExchangeListBinding>inflateInternal(inflater, R.layout.fragment_business_card_exchange_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and no parent layout parameters are
   * applied.
   */
  @NonNull
  public static FragmentBusinessCardExchangeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBusinessCardExchangeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBusinessCardExchangeListBinding>inflateInternal(inflater, R.layout.fragment_business_card_exchange_list, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating a new one; the cast in the two-argument form
   * assumes the view was inflated from this layout.
   */
  public static FragmentBusinessCardExchangeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBusinessCardExchangeListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentBusinessCardExchangeListBinding)bind(component, view, R.layout.fragment_business_card_exchange_list);
  }
}
