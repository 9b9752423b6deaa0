/*
 * Gives typed access to the fragment_punch_map layout, which exposes only its included title
 * binding. The static bind and inflate overloads pass the layout id to the ViewDataBinding
 * helpers, and the overloads without a component use DataBindingUtil's default component. The
 * concrete subclass does the slot mapping.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

public abstract class FragmentPunchMapBinding extends ViewDataBinding {
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Stores the title binding only after the base constructor has set up observation for the local
   * fields.
   */
  public FragmentPunchMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
  }

  /**
   * Wraps a view that is already inflated from this layout instead of inflating a new one.
   */
  public static FragmentPunchMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPunchMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding mapper which concrete binding to build; the result is
    // then cast to this type.
    return (FragmentPunchMapBinding)bind(component, view, R.layout.fragment_punch_map);
  }

  @NonNull
  public static FragmentPunchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a root is given and attachToRoot is false, the root still supplies layout params, but
    // the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentPunchMapBinding)inflateInternal(inflater, R.layout.fragment_punch_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPunchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the view gets no parent layout params.
    return (FragmentPunchMapBinding)inflateInternal(inflater, R.layout.fragment_punch_map, null, false, component);
  }
}
