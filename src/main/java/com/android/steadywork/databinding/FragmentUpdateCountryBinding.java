/*
 * Exposes typed references to the country layout's background container, its country list and its
 * included title binding, plus a bindable DarkModeViewModel slot that is read through
 * getViewModel. Concrete subclasses supply setViewModel. The static inflate and bind overloads all
 * resolve to R.layout.fragment_update_country, and they use DataBindingUtil's default component
 * when none is given.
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
import com.android.steadywork.viewmodel.state.DarkModeViewModel;

public abstract class FragmentUpdateCountryBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bgLayout;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCountry;
  @NonNull
  public final com.android.steadywork.databinding.LayoutTitleBinding titleLayout;

  @Bindable
  protected DarkModeViewModel mViewModel;

  public FragmentUpdateCountryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bgLayout, RecyclerView rvCountry,
      LayoutTitleBinding titleLayout) {
    // _localFieldCount is passed through unchanged; it is the number of observables the concrete
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.rvCountry = rvCountry;
    this.titleLayout = titleLayout;
  }

  public abstract void setViewModel(@Nullable DarkModeViewModel viewModel);
  @Nullable
  public DarkModeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentUpdateCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpdateCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is not attached to any
    // parent.
    return ViewDataBinding.<FragmentUpdateCountryBinding>inflateInternal(inflater, R.layout.fragment_update_country, null, false, component);
  }

  @NonNull
  public static FragmentUpdateCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpdateCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root during inflation.
    return ViewDataBinding.<FragmentUpdateCountryBinding>inflateInternal(inflater, R.layout.fragment_update_country, root, attachToRoot, component);
  }

  public static FragmentUpdateCountryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpdateCountryBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding over an already inflated view of this layout.
    return (FragmentUpdateCountryBinding)bind(component, view, R.layout.fragment_update_country);
  }
}
