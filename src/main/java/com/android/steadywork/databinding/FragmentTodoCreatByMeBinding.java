/*
 * Gives typed access to the views of the fragment_todo_creat_by_me layout: an included empty-state
 * layout, a RecyclerView and its SmartRefreshLayout container. The static factories either wrap an
 * inflated tree with bind or inflate the layout, then cast the binding the data binding library
 * returns. Overloads that omit the component pass DataBindingUtil's default one. The layout binds
 * no variables, so only the three view fields are of use.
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

public abstract class FragmentTodoCreatByMeBinding extends ViewDataBinding {
  /**
   * The included layout is exposed as its own binding object, not as a plain View.
   */
  @NonNull
  public final LayoutEmptySelectUserBinding emptyLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Called by the concrete subclass with the views it found; the fields are final and set only
   * here.
   */
  public FragmentTodoCreatByMeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutEmptySelectUserBinding emptyLayout, RecyclerView recycleView,
      SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recycleView = recycleView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  /**
   * For a view tree already inflated from this layout; nothing is inflated again.
   */
  public static FragmentTodoCreatByMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root leaves the view unattached no matter what attachToRoot says.
   */
  @NonNull
  public static FragmentTodoCreatByMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTodoCreatByMeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the binding by layout id, and the cast relies on that id being this
    // layout.
    return (FragmentTodoCreatByMeBinding)bind(component, view, R.layout.fragment_todo_creat_by_me);
  }

  @Deprecated
  @NonNull
  public static FragmentTodoCreatByMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTodoCreatByMeBinding)inflateInternal(inflater, R.layout.fragment_todo_creat_by_me, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTodoCreatByMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params wait until a parent adds the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTodoCreatByMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentTodoCreatByMeBinding)inflateInternal(inflater, R.layout.fragment_todo_creat_by_me, null, false, component);
  }
}
