/*
 * Holds the single list view of the fragment_personal_statistics_no_filter layout, which has no
 * bindable variables, so there are no setters or getters beyond the view field. Its static inflate
 * and bind overloads all reach ViewDataBinding's inflateInternal or bind with that layout, and the
 * ones without a component argument supply DataBindingUtil's default component.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class FragmentPersonalStatisticsNoFilterBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The only view passed in; it is stored once in a final field and stays fixed for the binding's
   * life.
   */
  public FragmentPersonalStatisticsNoFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentPersonalStatisticsNoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonalStatisticsNoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout params even when attachToParent is false.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalStatisticsNoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalStatisticsNoFilterBinding>inflateInternal(inflater, R.layout.fragment_personal_statistics_no_filter, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalStatisticsNoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the caller adds the returned root itself.
    return ViewDataBinding.<FragmentPersonalStatisticsNoFilterBinding>inflateInternal(inflater, R.layout.fragment_personal_statistics_no_filter, null, false, component);
  }

  public static FragmentPersonalStatisticsNoFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalStatisticsNoFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout, casting the general result to this type.
    return (FragmentPersonalStatisticsNoFilterBinding)bind(component, view, R.layout.fragment_personal_statistics_no_filter);
  }
}
