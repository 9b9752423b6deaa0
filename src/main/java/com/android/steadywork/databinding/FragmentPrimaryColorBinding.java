/*
 * Declares the typed handle for the fragment_primary_color layout. Three public final fields give
 * direct access to a RecyclerView, a TextView and the nested LayoutTitleBinding of an included
 * title bar. Static inflate and bind factories create an instance or attach one to an existing
 * view. There are no bindable variables.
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

public abstract class FragmentPrimaryColorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPrimaryColor;

  @NonNull
  public final TextView theThemeC;

  /**
   * This is a binding object rather than a view, so the title bar's own views are reached through
   * it.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  /**
   * Only stores the three references after the base constructor has received the component, the
   * root and the observable-field count.
   */
  public FragmentPrimaryColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvPrimaryColor, TextView theThemeC, LayoutTitleBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPrimaryColor = rvPrimaryColor;
    this.theThemeC = theThemeC;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static FragmentPrimaryColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false; the caller adds the returned root view to its
   * hierarchy.
   */
  @NonNull
  public static FragmentPrimaryColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPrimaryColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPrimaryColorBinding>inflateInternal(inflater, R.layout.fragment_primary_color, null, false, component);
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and attaching stays with the
   * caller.
   */
  @Deprecated
  @NonNull
  public static FragmentPrimaryColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPrimaryColorBinding>inflateInternal(inflater, R.layout.fragment_primary_color, root, attachToRoot, component);
  }

  /**
   * Attaches to a view already inflated from fragment_primary_color, using the default binding
   * component.
   */
  public static FragmentPrimaryColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrimaryColorBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPrimaryColorBinding)bind(component, view, R.layout.fragment_primary_color);
  }
}
