/*
 * Typed handle on the activity_videochat layout; it exposes no views of its own, only what
 * ViewDataBinding provides, such as the root view. The inflate overloads inflate
 * R.layout.activity_videochat and the bind overloads wrap an existing root of it. Every overload
 * without a component passes DataBindingUtil's default component.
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

/**
 * Binding for the video chat screen's layout.
 */
public abstract class ActivityVideochatBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the base class tracks; subclasses pass it
   * through unchanged.
   */
  protected ActivityVideochatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityVideochatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideochatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideochatBinding>inflateInternal(inflater, R.layout.activity_videochat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideochatBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the same inflateInternal call as the three-argument overload would with a null
    // parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideochatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideochatBinding>inflateInternal(inflater, R.layout.activity_videochat, null, false, component);
  }

  public static ActivityVideochatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideochatBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideochatBinding)bind(component, view, R.layout.activity_videochat);
  }
}
