/*
 * Holds typed references to the views of the adapter_friends layout and provides static ways to
 * inflate that layout or bind to it through the data binding library. The short overloads add
 * DataBindingUtil.getDefaultComponent() and call the deprecated overloads. Those overloads call
 * inflateInternal or bind with R.layout.adapter_friends. A subclass finds the five views and
 * passes them to the constructor, which stores each in a final field once.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;
import com.yz.fastimage.FastImageView;

/**
 * Only declares the view fields; AdapterFriendsBindingImpl maps the views and applies the theme
 * color.
 */
public abstract class AdapterFriendsBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView imgHeader;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvName;

  /**
   * Parameters arrive in alphabetical field order, which the subclass must follow when it casts
   * its binding slots.
   */
  public AdapterFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView imgHeader, LinearLayout llName, RelativeLayout rlContent, TextView tvCompany,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHeader = imgHeader;
    this.llName = llName;
    this.rlContent = rlContent;
    this.tvCompany = tvCompany;
    this.tvName = tvName;
  }

  @NonNull
  public static AdapterFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated row is added to root or only takes layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterFriendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects both the layout to inflate and the binding type that the library
    // builds for it.
    return ViewDataBinding.<AdapterFriendsBinding>inflateInternal(inflater, R.layout.adapter_friends, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFriendsBinding>inflateInternal(inflater, R.layout.adapter_friends, null, false, component);
  }

  @Deprecated
  public static AdapterFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library's bind returns the base ViewDataBinding type.
    return (AdapterFriendsBinding)bind(component, view, R.layout.adapter_friends);
  }
}
