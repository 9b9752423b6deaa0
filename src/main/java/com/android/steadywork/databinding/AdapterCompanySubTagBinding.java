/*
 * Gives typed access to the icon, name text and divider line of the adapter_company_sub_tag
 * layout, and offers static ways to inflate that layout or bind an existing view. The short
 * inflate and bind overloads add DataBindingUtil's default component and delegate to the
 * component-taking versions. Those versions pass the layout id to ViewDataBinding and return the
 * subclass built for it.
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

public abstract class AdapterCompanySubTagBinding extends ViewDataBinding {
  @NonNull
  public final FastImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as a plain View because only its background is set, by the subclass, from the theme line
   * color.
   */
  @NonNull
  public final View viewLine;

  public AdapterCompanySubTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastImageView ivIcon, TextView tvName, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.viewLine = viewLine;
  }

  @NonNull
  public static AdapterCompanySubTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root, and the binding still refers
    // to the newly inflated views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterCompanySubTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCompanySubTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCompanySubTagBinding>inflateInternal(inflater, R.layout.adapter_company_sub_tag, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterCompanySubTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterCompanySubTagBinding>inflateInternal(inflater, R.layout.adapter_company_sub_tag, null, false, component);
  }

  public static AdapterCompanySubTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCompanySubTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from adapter_company_sub_tag instead of creating a new one.
    return (AdapterCompanySubTagBinding)bind(component, view, R.layout.adapter_company_sub_tag);
  }
}
