/*
 * Exposes the icon, name and divider views of the adapter_company_tag layout, and provides static
 * helpers to inflate the layout or bind to an existing view. Overloads without a component
 * argument supply DataBindingUtil's default component and call the component-taking overloads.
 * Those overloads pass R.layout.adapter_company_tag to ViewDataBinding and return the matching
 * subclass.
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
import com.yz.fastimage.FastImageView;

public abstract class AdapterCompanyTagBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as a plain View because the subclass only sets its background color.
   */
  @NonNull
  public final View viewLine;

  public AdapterCompanyTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivIcon, TextView tvName, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.viewLine = viewLine;
  }

  @NonNull
  public static AdapterCompanyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with a parent and attachToRoot false the row keeps the parent's layout
    // params without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCompanyTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCompanyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCompanyTagBinding>inflateInternal(inflater, R.layout.adapter_company_tag, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterCompanyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCompanyTagBinding>inflateInternal(inflater, R.layout.adapter_company_tag, null, false, component);
  }

  public static AdapterCompanyTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCompanyTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from adapter_company_tag rather than inflating a new one.
    return (AdapterCompanyTagBinding)bind(component, view, R.layout.adapter_company_tag);
  }
}
