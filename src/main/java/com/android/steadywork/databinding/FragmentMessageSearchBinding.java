/*
 * Declares the binding holder for fragment_message_search. It holds a background FrameLayout, a
 * RecyclerView and one bindable MessageSearchViewModel. setViewModel is abstract so a concrete
 * subclass can flag the change and schedule a rebind, while getViewModel returns the stored field,
 * which stays null until set. Static inflate and bind methods build the holder from the layout
 * resource or from a view already inflated from it, using the default binding component unless one
 * is given.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.MessageSearchViewModel;

public abstract class FragmentMessageSearchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bgLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the model passed to setViewModel; getViewModel reads it back unchanged.
   */
  @Bindable
  protected MessageSearchViewModel mViewModel;

  public FragmentMessageSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bgLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract so the implementing class can pair the assignment with dirty-flag and rebind work.
   */
  public abstract void setViewModel(@Nullable MessageSearchViewModel viewModel);

  @Nullable
  public MessageSearchViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. LayoutInflater still reads layout parameters from root when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMessageSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageSearchBinding>inflateInternal(inflater, R.layout.fragment_message_search, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageSearchBinding>inflateInternal(inflater, R.layout.fragment_message_search, null, false, component);
  }

  @Deprecated
  public static FragmentMessageSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by R.layout.fragment_message_search.
    return (FragmentMessageSearchBinding)bind(component, view, R.layout.fragment_message_search);
  }
}
