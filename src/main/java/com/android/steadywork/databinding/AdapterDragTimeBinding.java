/*
 * Exposes the DragBusyView at the root of adapter_drag_time, together with static factories that
 * produce a binding for that layout. Each inflate overload funnels into inflateInternal with
 * R.layout.adapter_drag_time, and uses DataBindingUtil.getDefaultComponent() when no component is
 * passed. Each bind overload wraps a view that is already inflated. Which concrete subclass comes
 * back is decided by the data binding library.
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
import com.android.steadywork.app.widget.calendar.DragBusyView;

public abstract class AdapterDragTimeBinding extends ViewDataBinding {
  @NonNull
  public final DragBusyView busyView;

  public AdapterDragTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DragBusyView busyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.busyView = busyView;
  }

  @NonNull
  public static AdapterDragTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterDragTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterDragTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and no
    // layout params from a container are applied to it.
    return ViewDataBinding.<AdapterDragTimeBinding>inflateInternal(inflater, R.layout.adapter_drag_time, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterDragTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterDragTimeBinding>inflateInternal(inflater, R.layout.adapter_drag_time, root, attachToRoot, component);
  }

  public static AdapterDragTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterDragTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the library's bind with this layout id; the cast narrows its ViewDataBinding
    // result to this type.
    return (AdapterDragTimeBinding)bind(component, view, R.layout.adapter_drag_time);
  }
}
