/*
 * Declares the single typed handle of the contact-home layout, a FragmentContainerView, plus
 * static factories that inflate or bind that layout. Overloads without a component use
 * DataBindingUtil's default. The deprecated ones take a component explicitly and pass the layout
 * id to ViewDataBinding, which creates the concrete binding.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.android.steadywork.R;

public abstract class FragmentContactHomeBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView contactFragmentContainer;

  public FragmentContactHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView contactFragmentContainer) {
    // The base class sizes its table of observed fields from the local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.contactFragmentContainer = contactFragmentContainer;
  }

  @NonNull
  public static FragmentContactHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view stays detached until the caller
    // adds it.
    return ViewDataBinding.<FragmentContactHomeBinding>inflateInternal(inflater, R.layout.fragment_contact_home, null, false, component);
  }

  @NonNull
  public static FragmentContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactHomeBinding>inflateInternal(inflater, R.layout.fragment_contact_home, root, attachToRoot, component);
  }

  public static FragmentContactHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_contact_home.
    return (FragmentContactHomeBinding)bind(component, view, R.layout.fragment_contact_home);
  }
}
