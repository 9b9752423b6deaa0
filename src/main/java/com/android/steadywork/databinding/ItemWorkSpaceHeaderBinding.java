/*
 * Declares the typed data-binding class for the item_work_space_header layout and its static entry
 * points. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and
 * every bind overload ends in ViewDataBinding.bind. The overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent. Subclasses such as ItemWorkSpaceHeaderBindingImpl
 * perform the view updates.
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

public abstract class ItemWorkSpaceHeaderBinding extends ViewDataBinding {
  /**
   * The local field count goes to the base class, which uses it to size its tracking of observed
   * fields.
   */
  public ItemWorkSpaceHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemWorkSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWorkSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and never attaches, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<ItemWorkSpaceHeaderBinding>inflateInternal(inflater, R.layout.item_work_space_header, null, false, component);
  }

  @NonNull
  public static ItemWorkSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWorkSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout parameters, and the view is attached to it only if
    // attachToRoot is true.
    return ViewDataBinding.<ItemWorkSpaceHeaderBinding>inflateInternal(inflater, R.layout.item_work_space_header, root, attachToRoot, component);
  }

  public static ItemWorkSpaceHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#getDefaultComponent()}
   */
  @Deprecated
  public static ItemWorkSpaceHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding from this layout id and returns it as a plain
    // ViewDataBinding, so the result is cast down to this type.
    return (ItemWorkSpaceHeaderBinding)bind(component, view, R.layout.item_work_space_header);
  }
}
