/*
 * Declares the binding for fragment_chat_read_list, which exposes a single RecyclerView and a
 * bindable ChatReadListViewModel slot. Every inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_chat_read_list, and passes the
 * default DataBindingComponent when none is given. The subclass decides what setViewModel does.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.ChatReadListViewModel;

public abstract class FragmentChatReadListBinding extends ViewDataBinding {
  /**
   * Written only through the subclass's setViewModel and read back unchanged by getViewModel; it
   * stays null until set.
   */
  @Bindable
  protected ChatReadListViewModel mViewModel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount tells the base class how many observable fields or child bindings the
   * subclass watches.
   */
  public FragmentChatReadListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable ChatReadListViewModel viewModel);

  @Nullable
  public ChatReadListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChatReadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is attached to root only when attachToRoot is true; a null root gives a parentless
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChatReadListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so parent layout params are not applied to the
    // inflated root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatReadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both non-deprecated overloads delegate here or to the next method, so removing these
    // deprecated forms breaks the public factories.
    return ViewDataBinding.<FragmentChatReadListBinding>inflateInternal(inflater, R.layout.fragment_chat_read_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentChatReadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChatReadListBinding>inflateInternal(inflater, R.layout.fragment_chat_read_list, null, false, component);
  }

  public static FragmentChatReadListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatReadListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree was inflated from fragment_chat_read_list.
    return (FragmentChatReadListBinding)bind(component, view, R.layout.fragment_chat_read_list);
  }
}
