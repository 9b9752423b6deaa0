/*
 * Declares the binding type for the clock-in rule layout. It holds the layout's two text views,
 * its RecyclerView and the included title binding as public final fields, and provides static
 * inflate and bind factories. The public overloads supply the default component and delegate to
 * the deprecated ones, which pass R.layout.fragment_clock_in_rule to ViewDataBinding.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;

public abstract class FragmentClockInRuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView clockInName;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * FragmentClockInRuleBindingImpl calls this constructor with the views it takes out of its
   * mapped bindings array, in this argument order.
   */
  public FragmentClockInRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clockInName, RecyclerView rvList, TextView teamName, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clockInName = clockInName;
    this.rvList = rvList;
    this.teamName = teamName;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static FragmentClockInRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentClockInRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated unattached: the root is null and attachToRoot is
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentClockInRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClockInRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; the result is returned typed as this binding.
    return ViewDataBinding.<FragmentClockInRuleBinding>inflateInternal(inflater, R.layout.fragment_clock_in_rule, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentClockInRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentClockInRuleBinding>inflateInternal(inflater, R.layout.fragment_clock_in_rule, null, false, component);
  }

  @Deprecated
  public static FragmentClockInRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree under this layout id and casts the result to this type.
    return (FragmentClockInRuleBinding)bind(component, view, R.layout.fragment_clock_in_rule);
  }
}
