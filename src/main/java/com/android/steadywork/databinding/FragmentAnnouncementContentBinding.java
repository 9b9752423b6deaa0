/*
 * Declares the typed view handles for the announcement list screen, which has an empty-state
 * include, a RecyclerView and a SmartRefreshLayout. It also holds the AnnouncementContentViewModel
 * variable that the concrete subclass stores and binds. The static inflate and bind methods create
 * or attach an instance for the layout fragment_announcement_content.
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
import com.android.steadywork.ui.fragment.announcement.viewmodel.AnnouncementContentViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentAnnouncementContentBinding extends ViewDataBinding {
  @NonNull
  public final LayoutEmptySelectUserBinding emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Held here so that getViewModel can return it; the subclass's setViewModel assigns it and
   * schedules the rebind.
   */
  @Bindable
  protected AnnouncementContentViewModel mViewModel;

  public FragmentAnnouncementContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutEmptySelectUserBinding emptyLayout, RecyclerView recyclerView,
      SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  /**
   * Left to the subclass, which has to store the value in mViewModel and mark its bindings dirty.
   */
  public abstract void setViewModel(@Nullable AnnouncementContentViewModel viewModel);

  @Nullable
  public AnnouncementContentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Both shorter inflate forms fall back to the default binding component from DataBindingUtil.
   */
  @NonNull
  public static FragmentAnnouncementContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAnnouncementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnnouncementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_announcement_content into root when attachToRoot is true
    // and returns the binding created for that layout.
    return ViewDataBinding.<FragmentAnnouncementContentBinding>inflateInternal(inflater, R.layout.fragment_announcement_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAnnouncementContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAnnouncementContentBinding>inflateInternal(inflater, R.layout.fragment_announcement_content, null, false, component);
  }

  /**
   * Attaches to a view that is already inflated; the cast assumes the view comes from
   * fragment_announcement_content.
   */
  public static FragmentAnnouncementContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnnouncementContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAnnouncementContentBinding)bind(component, view, R.layout.fragment_announcement_content);
  }
}
