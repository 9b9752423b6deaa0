/*
 * Gives typed access to the fragment_punch_statistics layout: a FrameLayout content container, a
 * Material TabLayout and the included title binding, with no bindable variables. The static bind
 * and inflate overloads pass the layout id to the ViewDataBinding helpers. The overloads without a
 * component use DataBindingUtil's default component, and the overloads with a component are
 * deprecated.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentPunchStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Keeps the view references that the concrete subclass finds, in the order it casts them. The
   * base constructor first sets up observation for _localFieldCount fields.
   */
  public FragmentPunchStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentContainer, TabLayout tabLayout,
      LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentPunchStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPunchStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the data binding mapper pick the concrete class; the returned binding is
    // then cast to this type.
    return (FragmentPunchStatisticsBinding)bind(component, view, R.layout.fragment_punch_statistics);
  }

  @NonNull
  public static FragmentPunchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When a root is given and attachToRoot is false, the root still supplies layout params, but
    // the view is not added as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentPunchStatisticsBinding)inflateInternal(inflater, R.layout.fragment_punch_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPunchStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPunchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the caller adds the returned root view wherever it needs
    // it.
    return (FragmentPunchStatisticsBinding)inflateInternal(inflater, R.layout.fragment_punch_statistics, null, false, component);
  }
}
