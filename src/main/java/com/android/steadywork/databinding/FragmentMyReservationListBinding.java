/*
 * Binding contract for the fragment_my_reservation_list layout. It holds final references to the
 * root ConstraintLayout, the RecyclerView, the WiTitleLayout and a plain View, plus a bindable
 * view-model slot. Each static bind and inflate overload ends in ViewDataBinding.bind or
 * inflateInternal with this layout's id and casts the result to this type. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). The concrete subclass supplies
 * setViewModel and the binding pass.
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
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.viewmodel.state.MyReservationListViewModel;

public abstract class FragmentMyReservationListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final RecyclerView rvReservation;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final View waterView;

  /**
   * Read back by getViewModel and written only through the subclass's setViewModel, so it is null
   * until a model is set.
   */
  @Bindable
  protected MyReservationListViewModel mViewModel;

  /**
   * Receives views the subclass has already located, and the parameter order must match the slots
   * the subclass casts from its bindings array.
   */
  public FragmentMyReservationListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rlRoot, RecyclerView rvReservation,
      WiTitleLayout titleLayout, View waterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRoot = rlRoot;
    this.rvReservation = rvReservation;
    this.titleLayout = titleLayout;
    this.waterView = waterView;
  }

  public abstract void setViewModel(@Nullable MyReservationListViewModel viewModel);

  @Nullable
  public MyReservationListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentMyReservationListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyReservationListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMyReservationListBinding)bind(component, view, R.layout.fragment_my_reservation_list);
  }

  /**
   * Goes through the component overload below with a null parent and attachToRoot false, so the
   * caller must add the returned root view to a parent itself.
   */
  @NonNull
  public static FragmentMyReservationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new view is added to root at once; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentMyReservationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyReservationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentMyReservationListBinding)inflateInternal(inflater, R.layout.fragment_my_reservation_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMyReservationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentMyReservationListBinding)inflateInternal(inflater, R.layout.fragment_my_reservation_list, null, false, component);
  }
}
