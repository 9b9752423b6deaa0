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
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.R;
import com.android.steadywork.ui.fragment.calendar.TodoHomeListFragment;
import com.android.steadywork.viewmodel.state.TodoViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentTodoHomeListBinding extends ViewDataBinding {
  /**
   * The row holding the text tabs; the concrete class locates it by id and binds nothing to it.
   */
  @NonNull
  public final LinearLayout segmentedTabs;

  @NonNull
  public final TextView tabCompleted;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tabMyCreated;

  @NonNull
  public final TextView tabUnCompleted;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Written by the concrete setClick and read back by getClick; marked bindable so it can also be
   * set by variable id.
   */
  @Bindable
  protected TodoHomeListFragment.ProxyClick mClick;

  /**
   * Source of the theme colours the concrete class applies; null until setViewModel or setVariable
   * supplies one.
   */
  @Bindable
  protected TodoViewModel mViewModel;

  /**
   * The concrete class passes a local field count of 1 here, for the one LiveData it observes.
   */
  public FragmentTodoHomeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout segmentedTabs, TextView tabCompleted, TabLayout tabLayout, TextView tabMyCreated,
      TextView tabUnCompleted, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.segmentedTabs = segmentedTabs;
    this.tabCompleted = tabCompleted;
    this.tabLayout = tabLayout;
    this.tabMyCreated = tabMyCreated;
    this.tabUnCompleted = tabUnCompleted;
    this.viewPager = viewPager;
  }

  /**
   * Implemented by the concrete class, which decides whether a new value schedules a rebind.
   */
  public abstract void setClick(@Nullable TodoHomeListFragment.ProxyClick click);

  /**
   * The concrete class implements this and, unlike setClick, there it marks the binding dirty and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable TodoViewModel viewModel);

  @Nullable
  public TodoHomeListFragment.ProxyClick getClick() {
    return mClick;
  }

  @Nullable
  public TodoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Wraps an already inflated fragment_todo_home_list tree; both variables start null.
   */
  public static FragmentTodoHomeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If root is null, attachToRoot is ignored and the view is returned without a parent.
   */
  @NonNull
  public static FragmentTodoHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTodoHomeListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves the binding by layout id, so the cast only holds for this layout.
    return (FragmentTodoHomeListBinding)bind(component, view, R.layout.fragment_todo_home_list);
  }

  @Deprecated
  @NonNull
  public static FragmentTodoHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentTodoHomeListBinding)inflateInternal(inflater, R.layout.fragment_todo_home_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTodoHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied until a parent adds the
    // view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTodoHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentTodoHomeListBinding)inflateInternal(inflater, R.layout.fragment_todo_home_list, null, false, component);
  }
}
