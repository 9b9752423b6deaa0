/*
 * Declares the typed binding for the message search home layout. It holds six view references,
 * filled once by a subclass constructor, and a bindable search view model that subclasses must
 * apply through setViewModel. The static inflate and bind methods create or attach a binding for
 * fragment_message_search_home, using the global default binding component unless one is passed.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.viewmodel.state.MessageSearchViewModel;

public abstract class FragmentMessageSearchHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A nested binding for the empty-state view, not the view itself.
   */
  @NonNull
  public final LayoutMessageSearchEmptyBinding emptyLayout;

  @NonNull
  public final RecyclerView recyclerViewRecent;

  @NonNull
  public final RecyclerView recyclerViewRecentGroups;

  @NonNull
  public final TextView tvTitleRecent;

  @NonNull
  public final TextView tvTitleRecentGroups;

  /**
   * Protected, so the implementation's setViewModel can assign it and getViewModel can return it.
   */
  @Bindable
  protected MessageSearchViewModel mViewModel;

  public FragmentMessageSearchHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, LayoutMessageSearchEmptyBinding emptyLayout,
      RecyclerView recyclerViewRecent, RecyclerView recyclerViewRecentGroups,
      TextView tvTitleRecent, TextView tvTitleRecentGroups) {
    // _localFieldCount sizes the observer slots the parent keeps for LiveData and observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerViewRecent = recyclerViewRecent;
    this.recyclerViewRecentGroups = recyclerViewRecentGroups;
    this.tvTitleRecent = tvTitleRecent;
    this.tvTitleRecentGroups = tvTitleRecentGroups;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable MessageSearchViewModel viewModel);

  @Nullable
  public MessageSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMessageSearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the inflated layout is added to root, and
    // when false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageSearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessageSearchHomeBinding>inflateInternal(inflater, R.layout.fragment_message_search_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageSearchHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageSearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view comes back detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentMessageSearchHomeBinding>inflateInternal(inflater, R.layout.fragment_message_search_home, null, false, component);
  }

  public static FragmentMessageSearchHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageSearchHomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the parent pick the matching binding class, and the cast assumes the view
    // was inflated from fragment_message_search_home.
    return (FragmentMessageSearchHomeBinding)bind(component, view, R.layout.fragment_message_search_home);
  }
}
