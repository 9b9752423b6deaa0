/*
 * Abstract binding for the main fragment layout. It holds the layout's seven views and the
 * bindable MainViewModel, and offers static inflate and bind factories that all resolve
 * R.layout.fragment_main. Subclasses receive the resolved views in the constructor and must
 * implement setViewModel.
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
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.MainViewModel;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final View emailNavigationBarBackground;

  @NonNull
  public final RecyclerView mainBottom;

  @NonNull
  public final ViewPager2 mainViewpager;

  @NonNull
  public final BlurTarget target;

  @NonNull
  public final View viewBottomBg;

  /**
   * Returned by getViewModel; only a subclass setter assigns it, so it is null until one is set.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass uses;
   * the view arguments are stored as given in the final fields.
   */
  public FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bgLayout, BlurView blurView, View emailNavigationBarBackground,
      RecyclerView mainBottom, ViewPager2 mainViewpager, BlurTarget target, View viewBottomBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.blurView = blurView;
    this.emailNavigationBarBackground = emailNavigationBarBackground;
    this.mainBottom = mainBottom;
    this.mainViewpager = mainViewpager;
    this.target = target;
    this.viewBottomBg = viewBottomBg;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; when attachToRoot is false, root only supplies layout
   * parameters and the inflated view is not added to it.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The layout id decides which binding class inflateInternal builds, and the result is returned
    // as this type.
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from fragment_main, using the default component.
   */
  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_main, because that layout id selects the
    // binding class.
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
