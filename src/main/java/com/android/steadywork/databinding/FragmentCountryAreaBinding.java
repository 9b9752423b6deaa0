/*
 * Binding for the country area layout. It exposes a RecyclerView and the included title binding,
 * stores a LoginRegisterViewModel as its bindable variable, and provides static inflate and bind
 * helpers. The subclass constructor sets the view fields once. The view model is written through
 * the abstract setViewModel and read back through getViewModel. Helpers without a component
 * argument use the default binding component and forward to the deprecated overloads, which name
 * R.layout.fragment_country_area.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.LoginRegisterViewModel;

public abstract class FragmentCountryAreaBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Stays null until setViewModel runs. getViewModel returns this field as it is.
   */
  @Bindable
  protected LoginRegisterViewModel mViewModel;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Holds the binding of the included title layout, so the title's views are reached through it.
   */
  @androidx.annotation.NonNull
  public final com.android.steadywork.databinding.LayoutTitleBinding titleLayout;

  /**
   * The concrete subclass passes views it has already found and cast, plus the number of
   * observable sources it tracks.
   */
  public FragmentCountryAreaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView,
      com.android.steadywork.databinding.LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  /**
   * Left abstract, so a subclass decides how the model is stored and rebound.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable LoginRegisterViewModel viewModel);

  @androidx.annotation.Nullable
  public LoginRegisterViewModel getViewModel() {
    return mViewModel;
  }

  @androidx.annotation.NonNull
  public static FragmentCountryAreaBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. A null root requires attachToRoot to be false, because
    // there is nothing to attach to.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FragmentCountryAreaBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCountryAreaBinding bind(@androidx.annotation.NonNull View view) {
    // Attaches to an existing view tree of this layout instead of inflating a new one.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentCountryAreaBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the country area layout and returns the binding the library created
    // for it.
    return androidx.databinding.ViewDataBinding.<FragmentCountryAreaBinding>inflateInternal(inflater, R.layout.fragment_country_area, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FragmentCountryAreaBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<FragmentCountryAreaBinding>inflateInternal(inflater, R.layout.fragment_country_area, null, false, component);
  }

  @Deprecated
  public static FragmentCountryAreaBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The library returns a general ViewDataBinding, so it is cast to this layout's type.
    return (FragmentCountryAreaBinding)bind(component, view, R.layout.fragment_country_area);
  }
}
