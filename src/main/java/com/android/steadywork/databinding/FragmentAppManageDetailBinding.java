/*
 * Defines the typed view holder for the fragment_app_manage_detail layout: nine final view
 * references and the bindable AppManageDetailViewModel slot. The concrete subclass fills every
 * view reference once, from its constructor. Callers get an instance in one of two ways: inflate
 * builds the view tree from the layout, and bind wraps a root that was already inflated from it.
 * Each overload without a component argument passes DataBindingUtil's default component. The model
 * is stored by the subclass's setViewModel and returned as-is by getViewModel.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.android.steadywork.app.widget.WiTitleLayout;
import com.android.steadywork.app.widget.WrapFlowLayout;
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView;
import com.android.steadywork.viewmodel.state.AppManageDetailViewModel;
import com.yz.fastimage.FastImageView;

public abstract class FragmentAppManageDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final ConstraintLayout clRangeHeader;

  @NonNull
  public final WrapFlowLayout flowRange;

  @NonNull
  public final UniversalIconTextItemView itemApp;

  @NonNull
  public final FastImageView ivAdd;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final WiTitleLayout titleLayout;

  @NonNull
  public final TextView tvRangeTitle;

  /**
   * Assigned only by the concrete setViewModel, so it stays null until a caller sets a model.
   */
  @Bindable
  protected AppManageDetailViewModel mViewModel;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observable
   * slots the subclass watches, which is one for this screen.
   */
  public FragmentAppManageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, ConstraintLayout clRangeHeader, WrapFlowLayout flowRange,
      UniversalIconTextItemView itemApp, FastImageView ivAdd, LinearLayout llCard,
      NestedScrollView scrollView, WiTitleLayout titleLayout, TextView tvRangeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.clRangeHeader = clRangeHeader;
    this.flowRange = flowRange;
    this.itemApp = itemApp;
    this.ivAdd = ivAdd;
    this.llCard = llCard;
    this.scrollView = scrollView;
    this.titleLayout = titleLayout;
    this.tvRangeTitle = tvRangeTitle;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the views update on
   * the next binding pass rather than inside this call.
   */
  public abstract void setViewModel(@Nullable AppManageDetailViewModel viewModel);

  @Nullable
  public AppManageDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAppManageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppManageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means the root's XML layout params are not resolved against any
    // container.
    return ViewDataBinding.<FragmentAppManageDetailBinding>inflateInternal(
        inflater, R.layout.fragment_app_manage_detail, null, false, component);
  }

  @NonNull
  public static FragmentAppManageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, layout params come from root but the view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppManageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppManageDetailBinding>inflateInternal(
        inflater, R.layout.fragment_app_manage_detail, root, attachToRoot, component);
  }

  public static FragmentAppManageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppManageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_app_manage_detail hierarchy, because the lookup is
    // keyed by that layout id.
    return (FragmentAppManageDetailBinding)bind(component, view, R.layout.fragment_app_manage_detail);
  }
}
