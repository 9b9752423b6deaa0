/*
 * Gives typed access to the views of the fragment_todo_complete layout: an included empty-state
 * layout, a RecyclerView and the SmartRefreshLayout around it. The static bind and inflate methods
 * ask the data binding library for a binding of this layout and cast the result. Overloads without
 * a component argument pass DataBindingUtil's default component. The layout declares no variables,
 * so callers only use the three view fields.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentTodoCompleteBinding extends ViewDataBinding {
  /**
   * Holds the included layout's own binding, not its root view, so that layout's views are reached
   * through this object.
   */
  @NonNull
  public final LayoutEmptySelectUserBinding emptyLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Called by the concrete subclass once the view tree has been mapped; each field is set once and
   * never reassigned.
   */
  public FragmentTodoCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutEmptySelectUserBinding emptyLayout, RecyclerView recycleView,
      SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recycleView = recycleView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  /**
   * Wraps a view tree already inflated from fragment_todo_complete instead of inflating a new one.
   */
  public static FragmentTodoCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is null the new view is left without a parent and attachToRoot has no effect.
   */
  @NonNull
  public static FragmentTodoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTodoCompleteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves the binding by layout id, so the cast holds only for this layout.
    return (FragmentTodoCompleteBinding)bind(component, view, R.layout.fragment_todo_complete);
  }

  @Deprecated
  @NonNull
  public static FragmentTodoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTodoCompleteBinding)inflateInternal(inflater, R.layout.fragment_todo_complete, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTodoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false for attaching, so the XML layout params of the root
    // are not applied until a parent adds the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTodoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentTodoCompleteBinding)inflateInternal(inflater, R.layout.fragment_todo_complete, null, false, component);
  }
}
