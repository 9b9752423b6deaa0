/*
 * Typed access to the adapter_company_doc_pic_add layout, whose one exposed view is imgAdd. The
 * inflate overloads inflate R.layout.adapter_company_doc_pic_add, and the bind overloads wrap a
 * root already inflated from it. Overloads without a component pass DataBindingUtil's default
 * component. The constructor stores imgAdd once.
 */
package com.android.steadywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.steadywork.R;

/**
 * Binding for the add button after the company documents' pictures.
 */
public abstract class AdapterCompanyDocPicAddBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers get click and visibility handling but no image-specific methods
   * without a cast.
   */
  @NonNull
  public final android.view.View imgAdd;

  protected AdapterCompanyDocPicAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View imgAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAdd = imgAdd;
  }

  @NonNull
  public static AdapterCompanyDocPicAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCompanyDocPicAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCompanyDocPicAddBinding>inflateInternal(inflater, R.layout.adapter_company_doc_pic_add, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCompanyDocPicAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCompanyDocPicAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterCompanyDocPicAddBinding>inflateInternal(inflater, R.layout.adapter_company_doc_pic_add, null, false, component);
  }

  public static AdapterCompanyDocPicAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCompanyDocPicAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an adapter_company_doc_pic_add layout for this cast to yield
    // this type.
    return (AdapterCompanyDocPicAddBinding)bind(component, view, R.layout.adapter_company_doc_pic_add);
  }
}
