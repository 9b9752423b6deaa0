/*
 * Declares the data-binding holder for the push-content dialog, whose only exposed view is a
 * RecyclerView. Inflation and binding go through ViewDataBinding with this layout's id, and the
 * concrete subclass assigns recycler in the constructor. The overloads without a component
 * parameter forward DataBindingUtil's default component.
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

/**
 * Kept abstract so ViewDataBinding can create the concrete subclass while callers see only this
 * type.
 */
public abstract class DialogPushShowContentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  public DialogPushShowContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycler) {
    // The local field count is forwarded to the superclass, which uses it to size its
    // observed-field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static DialogPushShowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPushShowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root, so a non-null root is required in that
    // case.
    return ViewDataBinding.<DialogPushShowContentBinding>inflateInternal(inflater, R.layout.dialog_push_show_content, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPushShowContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPushShowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent; the caller is responsible for placing the returned root.
    return ViewDataBinding.<DialogPushShowContentBinding>inflateInternal(inflater, R.layout.dialog_push_show_content, null, false, component);
  }

  public static DialogPushShowContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPushShowContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass picks the binding class by layout id; the cast relies on that id mapping to
    // this type.
    return (DialogPushShowContentBinding)bind(component, view, R.layout.dialog_push_show_content);
  }
}
