/*
 * Holds the single TextView of the adapter_friends_footer layout and provides static ways to
 * inflate that layout or bind to it through the data binding library. The short overloads add
 * DataBindingUtil.getDefaultComponent() and call the deprecated overloads, which pass
 * R.layout.adapter_friends_footer to inflateInternal or bind.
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

import com.android.steadywork.R;

/**
 * Only declares tvNumber; AdapterFriendsFooterBindingImpl supplies it from the mapped view tree.
 */
public abstract class AdapterFriendsFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvNumber;

  /**
   * The subclass passes 0 as _localFieldCount because it observes nothing.
   */
  public AdapterFriendsFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNumber = tvNumber;
  }

  @NonNull
  public static AdapterFriendsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the footer is inflated with root's layout parameters but not added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFriendsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterFriendsFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterFriendsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the layout to inflate and the binding type that the library builds for
    // it.
    return ViewDataBinding.<AdapterFriendsFooterBinding>inflateInternal(inflater, R.layout.adapter_friends_footer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterFriendsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFriendsFooterBinding>inflateInternal(inflater, R.layout.adapter_friends_footer, null, false, component);
  }

  @Deprecated
  public static AdapterFriendsFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result to this class.
    return (AdapterFriendsFooterBinding)bind(component, view, R.layout.adapter_friends_footer);
  }
}
