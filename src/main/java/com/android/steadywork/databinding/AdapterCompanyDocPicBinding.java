/*
 * Gives typed access to the adapter_company_doc_pic layout, whose one exposed view is the
 * FastImageView imgPic, set through the protected constructor. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload ends in the parent's
 * bind with it. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones that take it.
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
 * Binding for one picture of the company documents.
 */
public abstract class AdapterCompanyDocPicBinding extends ViewDataBinding {
  @NonNull
  public final com.yz.fastimage.FastImageView imgPic;

  protected AdapterCompanyDocPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.yz.fastimage.FastImageView imgPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPic = imgPic;
  }

  /**
   * attachToRoot is forwarded unchanged, so true adds the inflated view to root.
   */
  @NonNull
  public static AdapterCompanyDocPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterCompanyDocPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterCompanyDocPicBinding>inflateInternal(inflater, R.layout.adapter_company_doc_pic, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCompanyDocPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the view is returned detached and no parent layout params
   * are applied to it.
   */
  @NonNull
  @Deprecated
  public static AdapterCompanyDocPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterCompanyDocPicBinding>inflateInternal(inflater, R.layout.adapter_company_doc_pic, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static AdapterCompanyDocPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterCompanyDocPicBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterCompanyDocPicBinding)bind(component, view, R.layout.adapter_company_doc_pic);
  }
}
