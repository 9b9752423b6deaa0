/*
 * Binding contract for the fragment_my_status_item layout, exposing only its RecyclerView and no
 * bindable variables. Each bind and inflate overload resolves to ViewDataBinding.bind or
 * inflateInternal with that layout id and casts the result. Forms without a component fill in
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentMyStatusItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvStatus;

  /**
   * The single view handle is assigned once here and is final, so callers may keep the reference
   * for the life of the binding.
   */
  public FragmentMyStatusItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvStatus = rvStatus;
  }

  /**
   * Wraps a view already inflated from fragment_my_status_item, delegating to the overload below
   * with the default component.
   */
  public static FragmentMyStatusItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyStatusItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyStatusItemBinding)bind(component, view, R.layout.fragment_my_status_item);
  }

  @NonNull
  public static FragmentMyStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the root only supplies layout parameters, and the caller must add the
   * returned view itself.
   */
  @NonNull
  public static FragmentMyStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentMyStatusItemBinding)inflateInternal(inflater, R.layout.fragment_my_status_item, root, attachToRoot, component);
  }

  /**
   * Behaves like the three-argument form with a null parent and no attaching.
   */
  @Deprecated
  @NonNull
  public static FragmentMyStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentMyStatusItemBinding)inflateInternal(inflater, R.layout.fragment_my_status_item, null, false, component);
  }
}
